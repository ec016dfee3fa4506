/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
