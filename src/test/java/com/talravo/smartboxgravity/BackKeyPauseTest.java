/*
 * Runs from launch through splash, menu, loading and game, pressing back in each. Each press must
 * leave the scene type unchanged and the activity running, and between splash and menu the
 * activity is paused for 3 s.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.button;
import static com.talravo.smartboxgravity.Game.play;
import static com.talravo.smartboxgravity.Game.sceneType;
import static com.talravo.smartboxgravity.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;

import com.talravo.smartboxgravity.manager.SceneManager.SceneType;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The back key changes nothing in any scene; a paused activity freezes the game. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyPauseTest {

	@Test
	public void backIsIgnoredPauseFreezes() {
		Game.preferences().edit().putInt("gameType2", 5).commit();
		Game game = new Game();
		assertSame(Game.field(game.activity, "mRenderSurfaceView"), game.view(0));
		back(game, SceneType.SCENE_SPLASH);
		// The last AnimatedSprite in the splash's tree; its rotation is read to see whether the
		// scene still updates while paused.
		AnimatedSprite icon = null;
		for (Entity entity : Game.all(Game.scene())) {
			if (entity instanceof AnimatedSprite) {
				icon = (AnimatedSprite) entity;
			}
		}
		play(0.5);
		game.controller.pause();
		float rotation = icon.getRotation();
		play(3);
		assertEquals(SceneType.SCENE_SPLASH, sceneType());
		assertEquals(rotation, icon.getRotation(), 0);
		game.controller.resume();
		// The 0.5 s before the pause and the 1.6 s after it make the 2.1 s that atMenu plays to
		// reach the menu.
		play(1.6);
		back(game, SceneType.SCENE_MENU);

		game.tap(button(0));
		game.tap(text("Gravity Game"));
		back(game, SceneType.SCENE_LOADING);
		play(0.2);
		back(game, SceneType.SCENE_GAME);
	}

	/**
	 * Sends a full press, down then up, and requires the same scene type before and after and an
	 * activity that is not finishing.
	 */
	private static void back(Game game, SceneType type) {
		assertEquals(type, sceneType());
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(type, sceneType());
		assertFalse(game.activity.isFinishing());
	}
}
