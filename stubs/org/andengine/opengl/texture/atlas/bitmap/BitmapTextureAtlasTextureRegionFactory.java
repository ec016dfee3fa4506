/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

/** Regions take their size from the image in the assets; a missing image fails. */
public class BitmapTextureAtlasTextureRegionFactory {

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final AssetManager pAssetManager,
			final String pAssetPath, final int pTextureX, final int pTextureY) {
		return createTiledFromAsset(pBitmapTextureAtlas, pAssetManager, pAssetPath, pTextureX, pTextureY, 1, 1);
	}

	public static TextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final AssetManager pAssetManager,
			final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
		final TextureRegion region = createTiledFromAsset(pAssetManager, pAssetPath, pTileColumns, pTileRows);
		if (pTextureX + region.getTextureWidth() > pBitmapTextureAtlas.getWidth()
				|| pTextureY + region.getTextureHeight() > pBitmapTextureAtlas.getHeight()) {
			throw new IllegalArgumentException(pAssetPath + " exceeds the bounds of its atlas.");
		}
		return region;
	}

	public static TextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
			final AssetManager pAssetManager, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final TextureRegion region = createTiledFromAsset(pAssetManager, pAssetPath, pTileColumns, pTileRows);
		pBuildableBitmapTextureAtlas.addSource(region);
		return region;
	}

	private static TextureRegion createTiledFromAsset(final AssetManager pAssetManager, final String pAssetPath,
			final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The path is opened as given; AndEngine's factory puts the base path set by
		// setAssetBasePath in front of it.
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			// A missing asset throws here; AndEngine's asset source only logs the failure and goes
			// on with a zero size.
			throw new IllegalArgumentException("Could not load " + pAssetPath, e);
		}
		return new TextureRegion(options.outWidth, options.outHeight, pTileColumns, pTileRows);
	}
}
