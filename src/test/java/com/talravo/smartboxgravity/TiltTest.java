/*
 * Tilts the device right on the menu and checks the sideways gravity, the tinted ground and right
 * wall, and that the boxes drift right. It then levels the device and checks plain gravity and
 * clear walls. In a game it repeats the tilt, and a small tilt counts as level.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.all;
import static com.talravo.smartboxgravity.Game.physics;
import static com.talravo.smartboxgravity.Game.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.util.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The right edge down pulls the figures right and tints the ground and the right wall, in
 * the menu and in a game; level again, gravity is plain and the walls clear.
 */
@RunWith(RobolectricTestRunner.class)
public class TiltTest {
	@Test
	public void tiltRightThenLevel() {
		Game.preferences().edit().putInt("gameType2", 5).commit();
		Game game = new Game();
		// Eight seconds bring the menu up and let its figures settle, as in MenuArenaTest, before
		// the x baseline is taken.
		play(8);
		float before = sumOfX();
		game.tilt(-6);
		// 7 × 6 / 9.80665 ≈ 4.28 is the expected sideways pull for a tilt of −6.
		assertEquals(7 * 6 / 9.80665f, physics().getGravity().x, 0.01f);
		assertTinted(true, false);
		play(2);
		// Two seconds of that pull must move the sprites more than 100 in total x.
		assertTrue(sumOfX() > before + 100);
		game.tilt(0);
		assertEquals(0, physics().getGravity().x, 0);
		assertTinted(false, false);

		game.startGame("Gravity Game");
		game.tilt(-6);
		assertTinted(true, false);
		// A tilt of 0.3 still counts as level: x is exactly 0 and y is standard gravity 9.80665.
		game.tilt(0.3f);
		assertEquals(0, physics().getGravity().x, 0);
		assertEquals(9.80665f, physics().getGravity().y, 0);
		assertTinted(false, false);
	}

	/**
	 * The ground and the right wall are checked with the same flag, and the left wall with its
	 * own. Colors are compared by identity, so only the TRANSPARENT constant itself counts as
	 * clear.
	 */
	private static void assertTinted(boolean right, boolean left) {
		int ddf = MainActivity.ddf, height = MainActivity.CAMERA_HEIGHT;
		// The ground runs from x 0 across 19 + ddf*10 and is 8 high, with its top at CAMERA_HEIGHT
		// − ddf*2 − 8.
		assertEquals(right, wall(0, height - ddf * 2 - 8, 19 + ddf * 10, 8).getColor() != Color.TRANSPARENT);
		assertEquals(right, wall(19 + ddf * 10, ddf * 2, 8, height - ddf * 4).getColor() != Color.TRANSPARENT);
		assertEquals(left, wall(0, ddf * 2, 8, height - ddf * 4).getColor() != Color.TRANSPARENT);
	}

	/**
	 * Finds the Rectangle whose position and size match exactly, and throws an AssertionError if
	 * none does.
	 */
	private static Rectangle wall(float x, float y, float width, float height) {
		for (Entity entity : all(Game.scene())) {
			if (entity instanceof Rectangle && entity.getX() == x && entity.getY() == y && entity.getWidth() == width
					&& entity.getHeight() == height) {
				return (Rectangle) entity;
			}
		}
		throw new AssertionError("no wall");
	}

	/**
	 * Sums x over every AnimatedSprite in the scene, so a drift to the right raises the total.
	 */
	private static float sumOfX() {
		float sum = 0;
		for (Entity entity : all(Game.scene())) {
			if (entity instanceof AnimatedSprite) {
				sum += entity.getX();
			}
		}
		return sum;
	}
}
