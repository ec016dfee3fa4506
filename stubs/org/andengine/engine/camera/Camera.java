/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;

public class Camera {
	private final float mWidth;
	private final float mHeight;
	private float mCenterX;
	private float mCenterY;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		setCenter(pX + pWidth / 2, pY + pHeight / 2);
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/** Scene x of the camera's left edge. */
	public float getXMin() {
		return mCenterX - mWidth / 2;
	}

	/** Scene y of the camera's top edge. */
	public float getYMin() {
		return mCenterY - mHeight / 2;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	/** The game only chases entities that stand still at the centre it also sets. */
	public void setChaseEntity(final Entity pChaseEntity) {
	}

	public HUD getHUD() {
		return mHUD;
	}

	public void setHUD(final HUD pHUD) {
		mHUD = pHUD;
	}
}
