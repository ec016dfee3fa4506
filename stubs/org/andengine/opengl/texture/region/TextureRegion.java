/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.opengl.texture.region;

/** An image cut into a grid of tiles, columns by rows; a plain region is a grid of one. */
public class TextureRegion implements ITiledTextureRegion {
	private final int mTextureWidth;
	private final int mTextureHeight;
	private final int mTileColumns;
	private final int mTileRows;

	public TextureRegion(final int pTextureWidth, final int pTextureHeight, final int pTileColumns, final int pTileRows) {
		mTextureWidth = pTextureWidth;
		mTextureHeight = pTextureHeight;
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public int getTextureWidth() {
		return mTextureWidth;
	}

	public int getTextureHeight() {
		return mTextureHeight;
	}

	@Override
	public float getWidth() {
		return (float) mTextureWidth / mTileColumns;
	}

	@Override
	public float getHeight() {
		return (float) mTextureHeight / mTileRows;
	}

	@Override
	public int getTileCount() {
		return mTileColumns * mTileRows;
	}
}
