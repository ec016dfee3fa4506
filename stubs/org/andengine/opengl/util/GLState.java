/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.opengl.util;

/** Nothing is drawn, so there is no GL state to change. */
public class GLState {
	public void enableDither() {
	}
}
