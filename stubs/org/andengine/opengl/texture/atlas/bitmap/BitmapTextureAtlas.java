/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;

/** Regions are placed at given positions and must lie inside it; nothing goes to a GPU. */
public class BitmapTextureAtlas implements ITexture {
	private final int mWidth;
	private final int mHeight;

	public BitmapTextureAtlas(final Engine pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	@Override
	public void load() {
	}

	@Override
	public void unload() {
	}
}
