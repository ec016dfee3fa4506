/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.engine.options.resolutionpolicy;

/** The view fills the screen here, so there is no ratio to keep. */
public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pRatio) {
	}
}
