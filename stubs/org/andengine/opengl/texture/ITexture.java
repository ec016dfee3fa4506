/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.opengl.texture;

public interface ITexture {
	void load();

	void unload();
}
