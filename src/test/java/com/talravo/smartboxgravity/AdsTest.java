/*
 * Checks when the banner and the interstitial appear by playing real games. view(1) is the banner,
 * button(4) restarts and so counts games, and button(6) quits to the menu. A new object in the
 * private interstitial field marks an interstitial shown.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.button;
import static com.talravo.smartboxgravity.Game.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The banner shows once a game has run 5 s and hides when it is left; an interstitial shows
 * on every fifth game and on each return to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void bannerInGamesInterstitialsBetween() {
		Game.preferences().edit().putInt("gameType2", 5).commit();
		Game game = Game.atMenu();
		View banner = game.view(1);
		assertEquals(View.GONE, banner.getVisibility());
		Object interstitial = interstitial();
		game.startGame("Gravity Game");
		// Counting the time awaitNewGame already played, 4.8 s stays under the 5 s mark, and the
		// 0.4 s after it passes the mark.
		play(4.8);
		assertEquals(View.GONE, banner.getVisibility());
		play(0.4);
		assertEquals(View.VISIBLE, banner.getVisibility());

		for (int games = 2; games <= 4; games++) {
			game.tap(button(4));
			assertEquals(View.GONE, banner.getVisibility());
			Game.awaitNewGame();
		}
		// Games 2 to 4 keep the same interstitial; the restart into game 5 replaces it.
		assertSame(interstitial, interstitial());
		game.tap(button(4));
		Game.awaitNewGame();
		assertNotSame(interstitial, interstitial());

		interstitial = interstitial();
		game.tap(button(6));
		play(0.2);
		assertEquals(View.GONE, banner.getVisibility());
		assertNotSame(interstitial, interstitial());
	}

	private static Object interstitial() {
		return Game.field(AdMob.getInstance(), "interstitial");
	}
}
