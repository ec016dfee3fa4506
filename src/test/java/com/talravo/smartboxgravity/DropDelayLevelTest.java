/*
 * Fills the well with 25 settled squares, x 1 to 9 and y 5 to 13 in steps of 2, whose 100 boxes
 * score 100 within 0.3 s. The test then times the next figure's drop at the new level.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.boxes;
import static com.talravo.smartboxgravity.Game.figure;
import static com.talravo.smartboxgravity.Game.play;
import static com.talravo.smartboxgravity.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.talravo.smartboxgravity.figures.Figure1;
import com.talravo.smartboxgravity.figures.FigureManager;

import java.util.List;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A hundred cleared boxes make level 1, which shows an interstitial and lets the next figure
 * wait 3.0 s instead of 3.3 s before it drops.
 */
@RunWith(RobolectricTestRunner.class)
public class DropDelayLevelTest {

	@Test
	public void levelOneDropsAfterThreeSeconds() {
		// A best of 500 stays above the 100 scored, so Best still reads 500.
		Game.preferences().edit().putInt("gameType2", 500).commit();
		Game game = Game.atMenu();
		game.startGame("Gravity Game");
		FigureManager square = null;
		for (int y = 5; y <= 13; y += 2) {
			for (int x = 1; x <= 9; x += 2) {
				square = figure(Figure1.class, x, y);
			}
		}
		square.renameBodies();
		Object interstitial = Game.field(AdMob.getInstance(), "interstitial");

		play(0.3);
		assertNotNull(text("Level: 1\nScore: 100\nBest: 500"));
		// A replaced interstitial object marks the one shown on reaching level 1.
		assertNotSame(interstitial, Game.field(AdMob.getInstance(), "interstitial"));
		List<AnimatedSprite> boxes = boxes();
		// The last box found belongs to the newest figure.
		AnimatedSprite next = boxes.get(boxes.size() - 1);
		float y = next.getY();
		// Staying still after 2.8 s and having moved by 3.2 s brackets the 3.0 s wait of level 1.
		play(2.8);
		assertEquals(y, next.getY(), 0.01f);
		play(0.4);
		assertTrue(next.getY() > y + 1);
	}
}
