/*
 * Presses and releases inside menu button 6, and uses Robolectric's ShadowProcess to check that
 * the process is killed only on the release.
 */
package com.talravo.smartboxgravity;

import static com.talravo.smartboxgravity.Game.button;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** The menu's quit button ends the process when it is let go. */
@RunWith(RobolectricTestRunner.class)
public class QuitTest {

	@Test
	public void quitEndsTheProcess() {
		Game game = Game.atMenu();
		// Adding 10 to the top-left corner puts the touch inside the button, provided it is more
		// than 10 wide and tall.
		float x = button(6).getX() + 10, y = button(6).getY() + 10;
		game.touch(android.view.MotionEvent.ACTION_DOWN, x, y);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		game.touch(android.view.MotionEvent.ACTION_UP, x, y);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
