/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.audio.sound;

import android.media.SoundPool;

/** A sound loaded into the activity's SoundPool. */
public class Sound {
	private final SoundPool mSoundPool;
	private final int mSoundID;

	public Sound(final SoundPool pSoundPool, final int pSoundID) {
		mSoundPool = pSoundPool;
		mSoundID = pSoundID;
	}

	public void play() {
		mSoundPool.play(mSoundID, 1, 1, 1, 0, 1);
	}
}
