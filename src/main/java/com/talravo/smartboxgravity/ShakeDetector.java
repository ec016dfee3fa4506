package com.talravo.smartboxgravity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns accelerometer events into the sideways tilt gF, a fraction of Earth's gravity: about -1
 * with the left edge down, 1 with the right edge down. A change is reported only when it passes
 * SHAKE_STEP, and a tilt under SHAKE_STEP counts as level and is reported as 0.
 */
public class ShakeDetector implements SensorEventListener {

	/**
	 * A tilt whose size is under this counts as level, and any other change must be larger than
	 * this to be reported.
	 */
	private static final float SHAKE_STEP = 0.1f;

	private OnShakeListener mListener;
	private float mGForce = 0;

	public interface OnShakeListener {
		void onShake(float gF);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mListener = listener;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Without a listener mGForce is not updated, so the first later event is compared with the
		// last value that was reported.
		if (mListener == null) {
			return;
		}
		// The sensor reads the push against gravity, so x is negative when the right edge is
		// down.
		float gF = -event.values[0] / SensorManager.GRAVITY_EARTH;
		if (Math.abs(gF) < SHAKE_STEP) {
			gF = 0;
		}
		// A return to level is always reported, even from a tilt of exactly 0.1 where the
		// difference would not pass. Any other change must exceed SHAKE_STEP: from 0.3, a reading
		// of 0.35 is dropped.
		if (gF != mGForce && (gF == 0 || Math.abs(gF - mGForce) > SHAKE_STEP)) {
			mGForce = gF;
			mListener.onShake(gF);
		}
	}
}
