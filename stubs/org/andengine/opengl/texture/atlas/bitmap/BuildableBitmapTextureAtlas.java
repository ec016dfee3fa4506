/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.TextureRegion;

/** Its regions are placed by build(), which fails when they do not fit; nothing goes to a GPU. */
public class BuildableBitmapTextureAtlas {
	private final int mWidth;
	private final int mHeight;
	private final ArrayList<TextureRegion> mSources = new ArrayList<TextureRegion>();

	public BuildableBitmapTextureAtlas(final Engine pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	void addSource(final TextureRegion pSource) {
		mSources.add(pSource);
	}

	public void build(final BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder)
			throws TextureAtlasBuilderException {
		pTextureAtlasBuilder.build(mWidth, mHeight, mSources);
	}

	public void load() {
	}

	public void unload() {
	}
}
