/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
