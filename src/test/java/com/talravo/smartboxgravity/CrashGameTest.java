/*
 * Starts Crash Game, game type 3, and waits 0.35 s for its first figure. The Box2D World inside
 * the scene's PhysicsWorld is read by reflection to count joints.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.boxes;
import static com.talravo.smartboxgravity.Game.physics;
import static com.talravo.smartboxgravity.Game.play;
import static com.talravo.smartboxgravity.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.World;
import com.talravo.smartboxgravity.manager.SceneManager;

import java.util.List;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Crash Game's figures take one of six colours, and a landed figure loses its welds. */
@RunWith(RobolectricTestRunner.class)
public class CrashGameTest {

	@Test
	public void colouredFiguresComeApartOnLanding() {
		Game.preferences().edit().putInt("gameType3", 5).commit();
		Game game = Game.atMenu();
		game.startGame("Crash Game");
		assertEquals(3, SceneManager.getInstance().currentGameType);
		assertNotNull(text("Crash Game"));
		play(0.35);
		List<AnimatedSprite> figure = boxes();
		// Every box of the figure must show the same tile, one of 0 to 5.
		int colour = figure.get(0).getCurrentTileIndex();
		assertTrue(colour < 6);
		for (AnimatedSprite box : figure) {
			assertEquals(colour, box.getCurrentTileIndex());
		}
		World world = (World) Game.field(physics(), "mWorld");
		// At least three joints show the new figure's boxes are welded.
		assertTrue(world.getJointCount() >= 3);

		play(8);
		assertEquals(8, boxes().size());
		// After 8 s a second figure has come, making 8 boxes; the bound of 4 joints, not an exact
		// count, leaves room for welds the second figure may still hold.
		assertTrue(world.getJointCount() <= 4);
	}
}
