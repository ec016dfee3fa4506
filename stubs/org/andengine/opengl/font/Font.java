/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/** Measures text in its typeface and size. */
public class Font {
	private final Paint mPaint = new Paint();

	public Font(final Typeface pTypeface, final float pSize) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
	}

	/** The glyphs would go to the GPU here; nothing is drawn. */
	public void load() {
	}

	public float getLineHeight() {
		return mPaint.getFontSpacing();
	}

	public float getStringWidth(final String pString) {
		return mPaint.measureText(pString);
	}
}
