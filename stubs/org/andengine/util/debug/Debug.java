/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
	public static void e(final Throwable pThrowable) {
		// Always logs with a fixed tag, unlike AndEngine's configurable tag and level.
		Log.e("AndEngine", "", pThrowable);
	}
}
