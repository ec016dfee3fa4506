/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Places the sources in rows, left to right, with the given spacing; fails when one does not fit.
 * (The game puts one source in each atlas.)
 */
public class BlackPawnTextureAtlasBuilder<T, A> implements ITextureAtlasBuilder {
	private final int mBorderSpacing;
	private final int mSourceSpacing;
	private final int mSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
		mBorderSpacing = pBorderSpacing;
		mSourceSpacing = pSourceSpacing;
		mSourcePadding = pSourcePadding;
	}

	/**
	 * Packs in rows, not AndEngine's split tree, so several sources may fail where AndEngine fits
	 * them.
	 */
	public void build(final int pWidth, final int pHeight, final List<TextureRegion> pSources) throws TextureAtlasBuilderException {
		int x = mBorderSpacing;
		int y = mBorderSpacing;
		int rowHeight = 0;
		for (final TextureRegion source : pSources) {
			final int width = source.getTextureWidth() + 2 * mSourcePadding + mSourceSpacing;
			final int height = source.getTextureHeight() + 2 * mSourcePadding + mSourceSpacing;
			if (x + width > pWidth - mBorderSpacing) {
				x = mBorderSpacing;
				y += rowHeight;
				rowHeight = 0;
			}
			if (x + width > pWidth - mBorderSpacing || y + height > pHeight - mBorderSpacing) {
				throw new TextureAtlasBuilderException("A source of " + source.getTextureWidth() + "x" + source.getTextureHeight()
						+ " does not fit the " + pWidth + "x" + pHeight + " atlas.");
			}
			x += width;
			rowHeight = Math.max(rowHeight, height);
		}
	}
}
