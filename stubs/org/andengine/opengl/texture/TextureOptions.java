/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.opengl.texture;

/** Filtering is a matter of drawing, so the options only name themselves. */
public enum TextureOptions {
	BILINEAR, BILINEAR_PREMULTIPLYALPHA
}
