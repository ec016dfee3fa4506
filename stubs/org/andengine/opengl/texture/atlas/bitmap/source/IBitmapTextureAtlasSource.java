/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.opengl.texture.atlas.bitmap.source;

/** Names the kind of source an atlas builder places; the regions stand for their sources here. */
public interface IBitmapTextureAtlasSource {
}
