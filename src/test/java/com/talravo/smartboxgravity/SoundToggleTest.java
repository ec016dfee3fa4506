/*
 * Turns sound off on the menu and checks that the stored flag, the button's tile and the sound
 * count follow, while the clicks stay silent. It then turns sound back on in a game and checks
 * that clicks play again.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.button;
import static com.talravo.smartboxgravity.Game.play;
import static com.talravo.smartboxgravity.Game.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sound button flips the stored setting and shows it; sounds play only while it is on. */
@RunWith(RobolectricTestRunner.class)
public class SoundToggleTest {

	@Test
	public void flipsAndSilencesClicksAndGameSounds() {
		preferences().edit().putInt("gameType2", 5).commit();
		Game game = Game.atMenu();
		AnimatedSprite sound = button(10);
		game.tap(sound);
		// The default passed to getBoolean is the opposite of the expected value, so the check
		// fails if the key was never written.
		assertFalse(preferences().getBoolean("sound", true));
		assertEquals(11, sound.getCurrentTileIndex());
		assertEquals(0, game.soundsPlayed());
		game.tap(button(12));
		game.closeDialog();
		// Button 12 opens a dialog, and neither opening nor closing it may play a sound while
		// sound is off.
		assertEquals(0, game.soundsPlayed());

		game.startGame("Gravity Game");
		play(4);
		game.tap(button(2));
		assertEquals(0, game.soundsPlayed());
		// In a game the sound button is button 11, not 10 as on the menu.
		sound = button(11);
		game.tap(sound);
		assertTrue(preferences().getBoolean("sound", false));
		assertEquals(10, sound.getCurrentTileIndex());
		// The count goes 0, 0, 0, 1, 2: the tap that turns sound on already plays one, and the
		// next tap on button 2 plays another.
		assertEquals(1, game.soundsPlayed());
		game.tap(button(2));
		assertEquals(2, game.soundsPlayed());
	}
}
