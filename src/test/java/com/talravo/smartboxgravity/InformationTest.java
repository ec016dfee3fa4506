/*
 * Opens the credits from the menu's button(14) and from the footer's "Information" text, and
 * follows the "Curriculum Vitae" link to the store page. After closing, the spot where the close
 * button was must no longer act.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.button;
import static com.talravo.smartboxgravity.Game.dialog;
import static com.talravo.smartboxgravity.Game.hud;
import static com.talravo.smartboxgravity.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "i" button and the footer's "Information" open the credits, whose "email me" opens
 * the store page; once closed, a tap where the close button was changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

	@Test
	public void creditsFromTheButtonAndTheFooter() {
		Game game = Game.atMenu();
		game.tap(button(14));
		assertNotNull(text("Game: I am"));
		game.tap(text("Curriculum Vitae"));
		Intent store = game.nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.talravo.smartboxgravity", store.getDataString());

		AnimatedSprite close = closeButton();
		// A point 10 px inside the close button's corner, kept to tap once the dialog is gone.
		float x = close.getSceneX() + 10, y = close.getSceneY() + 10;
		game.closeDialog();
		assertNull(dialog());
		game.tap(x, y);
		// The HUD, which the dialog hides, stays shown at x 0, so the tap reopened nothing.
		assertTrue(hud().isVisible());
		assertEquals(0, hud().getX(), 0);

		game.tap(text("Information"));
		assertNotNull(text("Game: I am"));
	}

	/**
	 * The credits dialog's first AnimatedSprite in tree order, taken as its close button.
	 */
	private static AnimatedSprite closeButton() {
		for (Entity entity : Game.all(dialog())) {
			if (entity instanceof AnimatedSprite) {
				return (AnimatedSprite) entity;
			}
		}
		return null;
	}
}
