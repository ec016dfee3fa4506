/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/**
 * A rectangle placed by its top-left corner relative to its parent (y grows downward), turned
 * about its centre. Every shape of the game is one, so each can also be a touch area.
 */
public class Entity implements ITouchArea {
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private Entity mParent;
	private float mX;
	private float mY;
	private float mWidth;
	private float mHeight;
	private float mRotation;
	private Color mColor = Color.WHITE;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;

	public Entity(final float pX, final float pY) {
		this(pX, pY, 0, 0);
	}

	protected Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void attachChild(final Entity pEntity) {
		// Moves a child that already has a parent, where AndEngine throws IllegalStateException
		// instead.
		pEntity.detachSelf();
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.mParent = null;
		return true;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChildByIndex(final int pIndex) {
		return mChildren.get(pIndex);
	}

	/** Nothing is held on a GPU here, so there is nothing to free. */
	public void dispose() {
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Runs the update handlers, then the children. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (final Entity child : new ArrayList<Entity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	/** The top-left corner in the coordinates of the topmost parent. */
	public float getSceneX() {
		return mParent == null ? mX : mParent.getSceneX() + mX;
	}

	public float getSceneY() {
		return mParent == null ? mY : mParent.getSceneY() + mY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	/** The game turns and scales its shapes about their centre, which is where they turn here. */
	public void resetRotationCenter() {
	}

	public void resetScaleCenter() {
	}

	public void resetSkewCenter() {
	}

	public Color getColor() {
		return mColor;
	}

	public void setColor(final Color pColor) {
		mColor = pColor;
	}

	/** Transparency only matters to drawing, and nothing is drawn. */
	public void setAlpha(final float pAlpha) {
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	/** The game keeps its own data on the bodies and never reads this back. */
	public void setUserData(final Object pUserData) {
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		// Rotation is ignored here, unlike AndEngine's shapes, whose test follows the turned
		// outline.
		final float x = getSceneX();
		final float y = getSceneY();
		return pX >= x && pX <= x + mWidth && pY >= y && pY <= y + mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Whether the two turned rectangles overlap in scene coordinates (separating axis test). */
	public boolean collidesWith(final Entity pOther) {
		final float[] mine = getSceneCorners();
		final float[] other = pOther.getSceneCorners();
		return !hasSeparatingAxis(mine, mine, other) && !hasSeparatingAxis(other, mine, other);
	}

	private float[] getSceneCorners() {
		final double angle = Math.toRadians(mRotation);
		final float cos = (float) Math.cos(angle);
		final float sin = (float) Math.sin(angle);
		final float centerX = getSceneX() + mWidth / 2;
		final float centerY = getSceneY() + mHeight / 2;
		final float[] corners = new float[8];
		for (int i = 0; i < 4; i++) {
			final float dx = (i == 1 || i == 2 ? 1 : -1) * mWidth / 2;
			final float dy = (i >= 2 ? 1 : -1) * mHeight / 2;
			corners[2 * i] = centerX + dx * cos - dy * sin;
			corners[2 * i + 1] = centerY + dx * sin + dy * cos;
		}
		return corners;
	}

	/** Tries the two edge normals of the first shape's corners as axes. */
	private static boolean hasSeparatingAxis(final float[] pAxesFrom, final float[] pA, final float[] pB) {
		for (int i = 0; i < 2; i++) {
			final float axisX = pAxesFrom[2 * i + 3] - pAxesFrom[2 * i + 1];
			final float axisY = pAxesFrom[2 * i] - pAxesFrom[2 * i + 2];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int j = 0; j < 4; j++) {
				final float a = pA[2 * j] * axisX + pA[2 * j + 1] * axisY;
				final float b = pB[2 * j] * axisX + pB[2 * j + 1] * axisY;
				minA = Math.min(minA, a);
				maxA = Math.max(maxA, a);
				minB = Math.min(minB, b);
				maxB = Math.max(maxB, b);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}

	/** Called before drawing; nothing is drawn here. */
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}
}
