/*
 * Starts a Gravity game and places six figures, the first one settled. It then tries moves and
 * turns that should be blocked by a wall or by the settled boxes, and checks that none of the 24
 * boxes shifts. Next it tries one move and one turn that have room, and checks that those boxes do
 * shift.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.figure;
import static com.talravo.smartboxgravity.Game.play;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.talravo.smartboxgravity.figures.Figure1;
import com.talravo.smartboxgravity.figures.Figure2;
import com.talravo.smartboxgravity.figures.FigureManager;

import java.util.List;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A figure does not move through a wall, nor turn onto a settled box; elsewhere it does. */
@RunWith(RobolectricTestRunner.class)
public class MoveRulesTest {

	@Test
	public void wallsAndSettledBoxesStopMovesAndTurns() {
		Game.preferences().edit().putInt("gameType2", 5).commit();
		Game game = Game.atMenu();
		game.startGame("Gravity Game");
		figure(Figure1.class, 6, 11).renameBodies();
		FigureManager atLeftWall = figure(Figure2.class, 2, 5);
		FigureManager atRightWall = figure(Figure2.class, 8, 7);
		FigureManager overBox = figure(Figure2.class, 7, 9);
		FigureManager free = figure(Figure2.class, 3, 3);
		FigureManager threeOverBox = figure(Figure2.class, 7, 8);
		// 0.02 seconds covers about one tick of the stub Engine, which ticks every 1000/60 = 16
		// ms, so the baseline is taken after the figures have had one update.
		play(0.02);
		float[] before = positions();

		atLeftWall.moveLeftBodies();
		atRightWall.moveRightBodies();
		overBox.rotate();
		threeOverBox.rotate();
		play(0.02);
		// Neither wall move nor either turn next to the settled Figure1 may change any of the 24
		// positions.
		assertArrayEquals(before, positions(), 0.01f);

		atRightWall.moveLeftBodies();
		free.rotate();
		play(0.02);
		float[] after = positions();
		// One move shifts x by ddf + 1, the same spacing RowClearTest uses between rows.
		int step = MainActivity.ddf + 1;
		// The indices assume that boxes() lists the figures' boxes in creation order, four each.
		// Then 8 to 11 belong to atRightWall, which moved left, and 17 belongs to free, which
		// turned.
		for (int i = 0; i < 4; i++) {
			assertEquals(before[2 * (8 + i)] - step, after[2 * (8 + i)], 0.01f);
		}
		assertNotEquals(before[2 * 17 + 1], after[2 * 17 + 1], 0.01f);
	}

	/**
	 * Only the first 24 boxes are read: the six figures placed here at four boxes each.
	 */
	private static float[] positions() {
		List<AnimatedSprite> boxes = Game.boxes();
		float[] positions = new float[2 * 24];
		for (int i = 0; i < 24; i++) {
			positions[2 * i] = boxes.get(i).getX();
			positions[2 * i + 1] = boxes.get(i).getY();
		}
		return positions;
	}
}
