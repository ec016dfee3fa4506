/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion {
	/** The size of one tile. */
	float getWidth();

	float getHeight();

	int getTileCount();
}
