/*
 * Flips vibration off and on from the menu, then off again inside a game. After each flip it
 * checks the stored flag and the button's tile, and on the menu also the last buzz.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.button;
import static com.talravo.smartboxgravity.Game.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vibration button flips the stored setting, shows it and buzzes only when it is on. */
@RunWith(RobolectricTestRunner.class)
public class VibrationToggleTest {

	@Test
	public void flipsOnTheMenuAndInAGame() {
		preferences().edit().putInt("gameType2", 5).commit();
		Game game = Game.atMenu();
		AnimatedSprite vibra = button(8);
		game.tap(vibra);
		assertFalse(preferences().getBoolean("vibra", true));
		assertEquals(9, vibra.getCurrentTileIndex());
		// lastBuzz stays at the 50 that LaunchTest sees at launch, so turning vibration off gives
		// no buzz of its own.
		assertEquals(50, game.lastBuzz());
		game.tap(vibra);
		assertTrue(preferences().getBoolean("vibra", false));
		assertEquals(8, vibra.getCurrentTileIndex());
		// Turning vibration on gives a buzz of 30.
		assertEquals(30, game.lastBuzz());

		game.startGame("Gravity Game");
		// The button is fetched again after startGame, since the game's button 8 can be a
		// different sprite from the menu's.
		vibra = button(8);
		game.tap(vibra);
		assertFalse(preferences().getBoolean("vibra", true));
		assertEquals(9, vibra.getCurrentTileIndex());
	}
}
