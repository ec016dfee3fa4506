/*
 * Plays one Gravity figure from its arrival at the top to its landing. It uses control(tile), the
 * bottom row's copy of a tile, so tile 6 is the drop control and not the quit button that
 * button(6) finds.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.boxes;
import static com.talravo.smartboxgravity.Game.control;
import static com.talravo.smartboxgravity.Game.play;
import static com.talravo.smartboxgravity.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A figure waits at the top for 3.3 s, then drops; the controls move it only once it
 * drops; when it has landed and all rest, the next figure comes.
 */
@RunWith(RobolectricTestRunner.class)
public class GravityGameTest {

	@Test
	public void figuresDropMoveLandAndFollow() {
		Game.preferences().edit().putInt("gameType2", 5).commit();
		Game game = Game.atMenu();
		game.startGame("Gravity Game");
		assertNotNull(text("Level: 0\nScore: 0\nBest: 5"));
		play(0.35);
		List<AnimatedSprite> figure = boxes();
		assertEquals(4, figure.size());
		AnimatedSprite box = figure.get(0);
		float x = box.getX(), y = box.getY();
		assertTrue(y < MainActivity.yMain + MainActivity.ddf * 2);
		game.tap(control(0));
		// 0.35 + 2.8 = 3.15 s, still inside the 3.3 s wait, so the earlier left tap must not have
		// moved the figure.
		play(2.8);
		assertEquals(x, box.getX(), 0.5f);
		assertEquals(y, box.getY(), 0.5f);

		play(0.6);
		assertTrue(box.getY() > y + 1);
		game.tap(control(0));
		play(0.02);
		// One step left is a box width plus 1 px; two rights from there end one step right of the
		// start.
		assertEquals(x - MainActivity.ddf - 1, box.getX(), 1);
		game.tap(control(2));
		game.tap(control(2));
		play(0.02);
		assertEquals(x + MainActivity.ddf + 1, box.getX(), 1);
		y = box.getY();
		play(0.1);
		float fall = box.getY() - y;
		game.tap(control(6));
		y = box.getY();
		play(0.1);
		// The faster fall must gain over 20 px in 0.1 s on the fall just measured.
		assertTrue(box.getY() - y > fall + 20);

		play(5);
		assertTrue(box.getY() > MainActivity.CAMERA_HEIGHT - MainActivity.ddf * 6);
		assertEquals(8, boxes().size());
	}
}
