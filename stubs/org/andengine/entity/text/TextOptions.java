/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

/** The lines are not laid out here, so the alignment has nothing to act on. */
public class TextOptions {
	public TextOptions(final HorizontalAlign pHorizontalAlign) {
	}
}
