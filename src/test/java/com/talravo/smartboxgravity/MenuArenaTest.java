/*
 * Stores best scores for two game types, lets a new Game reach its menu and checks the score text.
 * It then plays on until the falling boxes stop and checks that each one lies between the side
 * walls and above the ground.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.play;
import static com.talravo.smartboxgravity.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's twelve figures fall into the arena and rest there; the panel shows the scores. */
@RunWith(RobolectricTestRunner.class)
public class MenuArenaTest {

	@Test
	public void figuresRestInsideTheWallsUnderTheScores() {
		// The scores are stored before the Game is built, so the menu panel can already show 7 and
		// 12.
		Game.preferences().edit()				.putInt("gameType2", 7).putInt("gameType3", 12).commit();
		new Game();
		play(2.1);
		assertEquals("Score\nClassic: 0\nGravity: 7\nCrash: 12", text("Score").getText().toString());
		List<AnimatedSprite> boxes = Game.boxes();
		float startY = sumOfY(boxes);
		// Six more seconds let the boxes settle; their x and y pairs are saved in rest to compare
		// after one further second.
		play(6);
		float[] rest = new float[boxes.size() * 2];
		for (int i = 0; i < boxes.size(); i++) {
			rest[2 * i] = boxes.get(i).getX();
			rest[2 * i + 1] = boxes.get(i).getY();
		}
		play(1);
		assertEquals(48, boxes.size());
		// With 48 boxes, the sum of y must grow by more than 48 × 50 = 2400, so on average each
		// box fell over 50.
		assertTrue(sumOfY(boxes) > startY + boxes.size() * 50);
		int ddf = MainActivity.ddf;
		for (int i = 0; i < boxes.size(); i++) {
			AnimatedSprite box = boxes.get(i);
			// A tolerance of 0.5 means that no box moved half a unit during the last second, so
			// each one is at rest.
			assertEquals(rest[2 * i], box.getX(), 0.5f);
			assertEquals(rest[2 * i + 1], box.getY(), 0.5f);
			// Each bound allows 2 of slack. The box is taken as ddf wide and tall, between the
			// left wall at x 8 and the right wall at 19 + ddf*10, and above the ground at
			// CAMERA_HEIGHT − ddf*2 − 8.
			assertTrue(box.getX() > 8 - 2 && box.getX() + ddf < 19 + ddf * 10 + 2);
			assertTrue(box.getY() + ddf < MainActivity.CAMERA_HEIGHT - ddf * 2 - 8 + 2);
		}
	}

	private static float sumOfY(List<AnimatedSprite> boxes) {
		float sum = 0;
		for (AnimatedSprite box : boxes) {
			sum += box.getY();
		}
		return sum;
	}
}
