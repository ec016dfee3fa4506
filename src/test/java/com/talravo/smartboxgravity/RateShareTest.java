/*
 * Taps "RATE me!" and "SHARE me!" on the menu. It checks the intents they start: a VIEW of the
 * market page, then a chooser wrapping a SEND whose text holds the three scores.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "RATE me!" opens the store page; "SHARE me!" offers the three scores to share. */
@RunWith(RobolectricTestRunner.class)
public class RateShareTest {

	@Test
	public void rateAndShare() {
		Game.preferences().edit().putInt("gameType2", 7).putInt("gameType3", 12).commit();
		Game game = Game.atMenu();
		game.tap(text("RATE me!"));
		// Each tap is followed by its own nextStarted call, so the rate and share intents are
		// checked one at a time.
		Intent rate = game.nextStarted();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.talravo.smartboxgravity", rate.getDataString());

		game.tap(text("SHARE me!"));
		Intent chooser = game.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Android's chooser carries the intent it offers in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// contains, not equals, lets the shared text have more around the score lines.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Classic: 0\nGravity: 7\nCrash: 12"));
	}
}
