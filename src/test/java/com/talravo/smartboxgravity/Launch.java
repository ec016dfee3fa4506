package com.talravo.smartboxgravity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talravo.smartboxgravity.manager.SceneManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Android's part of launching the game. Creates MainActivity on a 720x1280 display
 * and plays a few seconds of game time, printing the current scene after each half second.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() {
		// setup() takes the activity through create, start and resume before any game time is
		// played.
		Robolectric.buildActivity(MainActivity.class).setup();
		System.out.println("scene: " + SceneManager.getInstance().getCurrentSceneType());
		for (int i = 0; i < 8; i++) {
			// The main looper stays paused; each idle moves its clock half a second and runs what
			// came due, four seconds in all.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			System.out.println("scene: " + SceneManager.getInstance().getCurrentSceneType());
		}
	}
}
