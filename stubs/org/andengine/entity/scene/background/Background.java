/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {
	private final Color mColor;

	/**
	 * Only holds the colour; AndEngine's clears the screen with it.
	 */
	public Background(final Color pColor) {
		mColor = pColor;
	}

	public Color getColor() {
		return mColor;
	}
}
