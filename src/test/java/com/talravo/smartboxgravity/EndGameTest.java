package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.figure;
import static com.talravo.smartboxgravity.Game.play;
import static com.talravo.smartboxgravity.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import com.talravo.smartboxgravity.figures.Figure1;
import com.talravo.smartboxgravity.figures.Figure2;
import com.talravo.smartboxgravity.figures.FigureManager;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A new figure that meets the stack before it drops ends the game: "You lose..." keeps the
 * best, "You win!" stores the beaten best, and closing the dialog starts a new game.
 */
@RunWith(RobolectricTestRunner.class)
public class EndGameTest {

	@Test
	public void savesOnlyABeatenBest() {
		Game.preferences().edit().putInt("gameType2", 5).commit();
		Game game = Game.atMenu();
		game.startGame("Gravity Game");
		stackToTheTop();
		Object interstitial = Game.field(AdMob.getInstance(), "interstitial");
		play(0.5);
		assertNotNull(text("You lose..."));
		// The best of 5 beats a score of 0, so the stored best stays 5.
		assertNotNull(text("Best: 5\nScore: 0"));
		assertEquals(5, Game.preferences().getInt("gameType2", 0));
		assertNotSame(interstitial, Game.field(AdMob.getInstance(), "interstitial"));

		Entity lost = Game.scene();
		game.closeDialog();
		// Closing the dialog must bring a new game scene object.
		Game.awaitNewGame();
		assertNotSame(lost, Game.scene());
		// These two bars and the stack give a score of 10, which beats the best of 5.
		figure(Figure2.class, 2, 14);
		figure(Figure2.class, 8, 14);
		stackToTheTop();
		play(0.5);
		assertNotNull(text("You win!"));
		assertNotNull(text("Best: 5\nScore: 10"));
		assertEquals(10, Game.preferences().getInt("gameType2", 0));
	}

	/** Settled boxes from the ground up to where the next figure comes. */
	private static void stackToTheTop() {
		// Seven squares at y 13, 11 … 1, then one more at -1, above row 0.
		for (int y = 13; y > 0; y -= 2) {
			figure(Figure1.class, 5, y);
		}
		FigureManager top = figure(Figure1.class, 5, -1);
		top.setPhysicsWorld();
		top.renameBodies();
	}
}
