/*
 * Builds a fresh Game and checks its first seconds: a buzz of 50, the splash scene with its title
 * and loading texts and a turning sprite, then the menu scene once the splash entity has been
 * emptied.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.play;
import static com.talravo.smartboxgravity.Game.sceneType;
import static com.talravo.smartboxgravity.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.talravo.smartboxgravity.manager.SceneManager.SceneType;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launch buzzes, shows the splash and after two seconds the menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashThenMenu() {
		Game game = new Game();
		assertEquals(50, game.lastBuzz());
		assertEquals(SceneType.SCENE_SPLASH, sceneType());
		Entity splash = Game.scene();
		assertNotNull(text("Smart Box Gravity"));
		assertNotNull(text("Loading..."));
		// The loop keeps the last AnimatedSprite among the splash entities; if there is none, icon
		// stays null and the rotation check throws.
		AnimatedSprite icon = null;
		for (Entity entity : Game.all(splash)) {
			if (entity instanceof AnimatedSprite) {
				icon = (AnimatedSprite) entity;
			}
		}
		play(0.5);
		// A delta of 0 lets any nonzero rotation pass; after 0.5 the scene must still be the
		// splash.
		assertNotEquals(0, icon.getRotation(), 0);
		assertEquals(SceneType.SCENE_SPLASH, sceneType());

		// Together the two plays make 0.5 + 1.6 = 2.1, just past the two seconds the class comment
		// gives for the menu.
		play(1.6);
		assertEquals(SceneType.SCENE_MENU, sceneType());
		assertEquals(0, splash.getChildCount());
	}
}
