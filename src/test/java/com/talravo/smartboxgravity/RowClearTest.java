/*
 * Starts a Gravity game and places five figures, so that one row holds ten boxes and the row above
 * holds nine. It checks that the full row is scored and then emptied, while the row of nine keeps
 * its boxes.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.boxes;
import static com.talravo.smartboxgravity.Game.figure;
import static com.talravo.smartboxgravity.Game.play;
import static com.talravo.smartboxgravity.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.talravo.smartboxgravity.figures.Figure2;
import com.talravo.smartboxgravity.figures.Figure4;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Gravity Game: a row of ten settled boxes is animated away and scored, a row of nine stays. */
@RunWith(RobolectricTestRunner.class)
public class RowClearTest {

	@Test
	public void tenAreClearedNineAreNot() {
		Game.preferences().edit().putInt("gameType2", 5).commit();
		Game game = Game.atMenu();
		game.startGame("Gravity Game");
		figure(Figure2.class, 2, 14);
		figure(Figure2.class, 6, 14);
		figure(Figure4.class, 9, 12);
		figure(Figure2.class, 2, 13);
		figure(Figure2.class, 6, 13).renameBodies();
		// A row's y is yMain plus ddf + 1 per row, so 13 rows down is the bottom row and
		// subtracting one more ddf + 1 gives the row above.
		float bottomRow = MainActivity.yMain + (MainActivity.ddf + 1) * 13;
		play(0.02);
		assertEquals(10, inRow(bottomRow));
		assertEquals(9, inRow(bottomRow - MainActivity.ddf - 1));

		play(0.3);
		// After 0.3 seconds the panel shows a score of 10, while the best stays at the stored 5.
		assertNotNull(text("Level: 0\nScore: 10\nBest: 5"));
		play(0.8);
		// By 1.1 seconds in, the bottom row is empty, and the nine boxes above still sit at their
		// own y.
		assertEquals(0, inRow(bottomRow));
		assertEquals(9, inRow(bottomRow - MainActivity.ddf - 1));
	}

	/**
	 * Compares y exactly, so a box that is even slightly off the row's y is not counted.
	 */
	private static int inRow(float y) {
		int count = 0;
		for (AnimatedSprite box : boxes()) {
			if (box.getY() == y) {
				count++;
			}
		}
		return count;
	}
}
