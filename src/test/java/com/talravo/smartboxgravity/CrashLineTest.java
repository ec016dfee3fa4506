package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.boxes;
import static com.talravo.smartboxgravity.Game.figure;
import static com.talravo.smartboxgravity.Game.play;
import static com.talravo.smartboxgravity.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.talravo.smartboxgravity.figures.Figure2;
import com.talravo.smartboxgravity.figures.FigureManager;
import com.talravo.smartboxgravity.manager.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Crash Game: five same-coloured boxes in a line are cleared and scored, a line of four is not,
 * nor four in a column.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashLineTest {

	@Test
	public void fiveAreClearedFourAreNot() {
		Game.preferences().edit().putInt("gameType3", 50).commit();
		Game game = Game.atMenu();
		game.startGame("Crash Game");
		// Built as Gravity Game figures, which keep their own colour: every bar is colour 1.
		SceneManager.getInstance().currentGameType = 2;
		figure(Figure2.class, 2, 14);
		FigureManager column = figure(Figure2.class, 5, 11);
		column.rotate();
		figure(Figure2.class, 8, 12).renameBodies();
		// Back to Crash Game before the first step, so its line rule judges the landed bars.
		SceneManager.getInstance().currentGameType = 3;
		play(0.02);
		// After one step all three figures are in the scene, 12 boxes, and nothing has been
		// cleared yet.
		assertEquals(12, boxes().size());

		play(0.3);
		// The five cleared boxes score 5. This does not beat the best of 50, which stays.
		assertNotNull(text("Level: 0\nScore: 5\nBest: 50"));
		play(0.8);
		// The 12 boxes less the 5 cleared leave 7, and the next figure adds 4.
		assertEquals(7 + 4, boxes().size());
	}
}
