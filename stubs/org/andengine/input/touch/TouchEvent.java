/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;

	/**
	 * Carries only the action; AndEngine's also carries the point and pointer.
	 */
	private final int mAction;

	public TouchEvent(final int pAction) {
		mAction = pAction;
	}

	public int getAction() {
		return mAction;
	}
}
