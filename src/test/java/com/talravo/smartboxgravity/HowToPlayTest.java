/*
 * Starts the first game with no stored scores and pages through the how-to-play dialog. Its first
 * three AnimatedSprites are taken as picture, back and next, the picture's tile is the page number
 * less one, and the dialog's tile-6 sprite closes it. While the dialog is open, the HUD is hidden
 * and moved right by 20 box widths.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.all;
import static com.talravo.smartboxgravity.Game.dialog;
import static com.talravo.smartboxgravity.Game.hud;
import static com.talravo.smartboxgravity.Game.play;
import static com.talravo.smartboxgravity.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first game, with every score still 0, opens how to play over a frozen scene; its six
 * pages go on and back within 1..6, the last picture opens the store, and closing lets the game
 * run.
 */
@RunWith(RobolectricTestRunner.class)
public class HowToPlayTest {

	@Test
	public void sixPagesOverTheFirstGame() {
		Game game = Game.atMenu();
		game.startGame("Gravity Game");
		assertTrue(text("1. Use the buttons") != null);
		assertFalse(hud().isVisible());
		assertEquals(MainActivity.ddf * 20, hud().getX(), 0);
		List<AnimatedSprite> controls = new ArrayList<AnimatedSprite>();
		for (Entity entity : all(dialog())) {
			if (entity instanceof AnimatedSprite) {
				controls.add((AnimatedSprite) entity);
			}
		}
		AnimatedSprite picture = controls.get(0), back = controls.get(1), next = controls.get(2);

		// Back on page 1 stays on page 1.
		game.tap(back);
		assertTrue(text("1.") != null);
		game.tap(next);
		assertTrue(text("2. Rotate") != null);
		assertEquals(1, picture.getCurrentTileIndex());
		// Tapping the picture also turns to the next page.
		game.tap(picture);
		assertTrue(text("3. Gravity Game") != null);
		game.tap(back);
		assertTrue(text("2.") != null);
		// Six taps from page 2 would reach 8; the pages stop at 6.
		for (int i = 0; i < 6; i++) {
			game.tap(next);
		}
		assertTrue(text("6. You can see") != null);
		assertEquals(5, picture.getCurrentTileIndex());
		assertNull(game.nextStarted());
		game.tap(picture);
		assertEquals("market://details?id=com.talravo.smartboxgravity", game.nextStarted().getDataString());
		assertTrue(text("6.") != null);

		// 4 s is past the 3.3 s drop wait, yet no figure has come while the dialog is open.
		play(4);
		assertEquals(0, Game.boxes().size());
		game.closeDialog();
		assertNull(dialog());
		assertTrue(hud().isVisible());
		assertEquals(0, hud().getX(), 0);
		play(0.5);
		assertEquals(4, Game.boxes().size());
	}
}
