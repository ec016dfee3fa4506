/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Bundle;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

/**
 * Builds the game in onCreate: the engine options and the engine, the content view, then the
 * resources, the scene (which becomes the engine's) and its population. Resuming and pausing
 * the activity start and stop the engine's clock.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(8).build();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		onSetContentView();
		try {
			onCreateResources(new OnCreateResourcesCallback() {
				@Override
				public void onCreateResourcesFinished() {
				}
			});
			// Each step follows the last whether or not its callback ran; AndEngine's goes on only
			// from the callback.
			onCreateScene(new OnCreateSceneCallback() {
				@Override
				public void onCreateSceneFinished(final Scene pScene) {
					mEngine.setScene(pScene);
				}
			});
			onPopulateScene(mEngine.getScene(), new OnPopulateSceneCallback() {
				@Override
				public void onPopulateSceneFinished() {
				}
			});
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected void onSetContentView() {
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);
		setContentView(mRenderSurfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPauseGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSoundPool.release();
	}

	@Override
	public synchronized void onResumeGame() {
		mEngine.start();
	}

	@Override
	public synchronized void onPauseGame() {
		mEngine.stop();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	/** The engine stands for its texture and font managers here; sounds go to a SoundPool. */
	public Engine getTextureManager() {
		return mEngine;
	}

	public Engine getFontManager() {
		return mEngine;
	}

	public SoundPool getSoundManager() {
		return mSoundPool;
	}
}
