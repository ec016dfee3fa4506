/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

/**
 * The root of the entities shown. A touch goes to the topmost registered area that holds it;
 * with binding on, the rest of a touch goes to the area that took its ACTION_DOWN.
 */
public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private ITouchArea mBoundTouchArea;
	private Background mBackground;

	public Scene() {
		super(0, 0);
	}

	public Background getBackground() {
		return mBackground;
	}

	public void setBackground(final Background pBackground) {
		mBackground = pBackground;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pTouchAreaBindingOnActionDownEnabled) {
		mTouchAreaBindingOnActionDownEnabled = pTouchAreaBindingOnActionDownEnabled;
	}

	/** Takes the point in this scene's coordinates; says whether an area took the touch. */
	public boolean onSceneTouchEvent(final float pX, final float pY, final TouchEvent pSceneTouchEvent) {
		final ITouchArea bound = mBoundTouchArea;
		// One binding for all pointers, cleared only on ACTION_UP; AndEngine's binds per pointer
		// and also clears on ACTION_CANCEL.
		if (bound != null && pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				mBoundTouchArea = null;
			}
			return onAreaTouched(bound, pX, pY, pSceneTouchEvent);
		}
		final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>(mTouchAreas);
		for (int i = touchAreas.size() - 1; i >= 0; i--) {
			final ITouchArea touchArea = touchAreas.get(i);
			if (touchArea.contains(pX, pY) && onAreaTouched(touchArea, pX, pY, pSceneTouchEvent)) {
				if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return false;
	}

	private static boolean onAreaTouched(final ITouchArea pTouchArea, final float pX, final float pY, final TouchEvent pSceneTouchEvent) {
		final Entity entity = (Entity) pTouchArea;
		return pTouchArea.onAreaTouched(pSceneTouchEvent, pX - entity.getSceneX(), pY - entity.getSceneY());
	}
}
