/*
 * Opens the play dialog from the menu with button(0) and taps each entry. Classic Game leaves the
 * menu and the entry's colour as they were. Gravity Game goes to a white loading scene holding one
 * AnimatedSprite and, 0.2 s later, to game type 2 with the engine lock released.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.button;
import static com.talravo.smartboxgravity.Game.play;
import static com.talravo.smartboxgravity.Game.sceneType;
import static com.talravo.smartboxgravity.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talravo.smartboxgravity.manager.ResourcesManager;
import com.talravo.smartboxgravity.manager.SceneManager;
import com.talravo.smartboxgravity.manager.SceneManager.SceneType;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The play dialog starts Gravity Game through the loading scene; Classic Game starts nothing. */
@RunWith(RobolectricTestRunner.class)
public class ChooseGameTest {

	@Test
	public void gravityStartsClassicDoesNot() {
		// Only the Crash best is set, so how to play stays shut while the Gravity best shown is
		// still 0.
		Game.preferences().edit().putInt("gameType3", 1).commit();
		Game game = Game.atMenu();
		game.tap(button(0));
		Text classic = text("Classic Game");
		game.tap(classic);
		play(0.5);
		assertEquals(SceneType.SCENE_MENU, sceneType());
		assertNotNull(text("Classic Game"));
		assertEquals(classic.getColor(), text("Classic Game").getColor());

		game.tap(text("Gravity Game"));
		// The switch to loading happens at the tap itself, before any game time passes.
		assertEquals(SceneType.SCENE_LOADING, sceneType());
		Scene loading = (Scene) Game.scene();
		assertEquals(Color.WHITE, loading.getBackground().getColor());
		assertEquals(1, loading.getChildCount());
		assertTrue(loading.getChildByIndex(0) instanceof AnimatedSprite);
		play(0.2);
		assertEquals(SceneType.SCENE_GAME, sceneType());
		assertEquals(2, SceneManager.getInstance().currentGameType);
		assertFalse(ResourcesManager.getInstance().engine.getEngineLock().isLocked());
		assertNotNull(text("Gravity Game"));
		// Best reads 0 because gameType2, the stored Gravity best, was never set.
		assertNotNull(text("Level: 0\nScore: 0\nBest: 0"));
	}
}
