/*
 * Fills rows with settled squares and waits 0.35 s for them to score. It then leaves the game by
 * button(4), restart, and by button(6), quit, checking the stored Gravity best and what the next
 * scene shows.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.button;
import static com.talravo.smartboxgravity.Game.figure;
import static com.talravo.smartboxgravity.Game.play;
import static com.talravo.smartboxgravity.Game.sceneType;
import static com.talravo.smartboxgravity.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import com.talravo.smartboxgravity.figures.Figure1;
import com.talravo.smartboxgravity.figures.FigureManager;
import com.talravo.smartboxgravity.manager.ResourcesManager;
import com.talravo.smartboxgravity.manager.SceneManager.SceneType;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's restart and quit buttons store a beaten best; quit goes back to the menu. */
@RunWith(RobolectricTestRunner.class)
public class HudQuitRestartTest {

	@Test
	public void restartAndQuitKeepTheBest() {
		Game.preferences().edit().putInt("gameType2", 5).commit();
		Game game = Game.atMenu();
		game.startGame("Gravity Game");
		// fullRows(2) lays one row of five squares, 20 boxes, which scores 20 and beats the stored
		// 5.
		fullRows(2);
		play(0.35);
		assertNotNull(text("Level: 0\nScore: 20\nBest: 5"));
		Entity first = Game.scene();
		game.tap(button(4));
		assertEquals(SceneType.SCENE_LOADING, sceneType());
		Game.awaitNewGame();
		assertNotSame(first, Game.scene());
		assertEquals(20, Game.preferences().getInt("gameType2", 0));
		// The restarted game starts at score 0 with the saved 20 as best.
		assertNotNull(text("Level: 0\nScore: 0\nBest: 20"));

		// fullRows(4) lays squares at y 13 and 11, ten squares and 40 boxes, scoring 40 from the
		// fresh 0.
		fullRows(4);
		play(0.35);
		game.tap(button(6));
		assertEquals(SceneType.SCENE_LOADING, sceneType());
		play(0.2);
		assertEquals(SceneType.SCENE_MENU, sceneType());
		assertEquals(40, Game.preferences().getInt("gameType2", 0));
		assertNotNull(text("Score\nClassic: 0\nGravity: 40\nCrash: 0"));
		assertFalse(ResourcesManager.getInstance().engine.getEngineLock().isLocked());
	}

	/** Settled squares filling the bottom rows. */
	private static void fullRows(int rows) {
		FigureManager square = null;
		// y runs down from 13 by 2 while it stays above 13 - rows, so rows 2 gives only y 13 and
		// rows 4 gives 13 and 11.
		for (int y = 13; y > 13 - rows; y -= 2) {
			for (int x = 1; x <= 9; x += 2) {
				square = figure(Figure1.class, x, y);
			}
		}
		square.renameBodies();
	}
}
