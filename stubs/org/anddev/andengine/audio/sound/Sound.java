// Stand-in for AndEngine GLES1's Sound: a short clip loaded into a SoundPool.
package org.anddev.andengine.audio.sound;

import android.media.SoundPool;

public class Sound {

	private final SoundPool mSoundPool;
	private final int mSoundID;

	public Sound(final SoundPool pSoundPool, final int pSoundID) {
		this.mSoundPool = pSoundPool;
		this.mSoundID = pSoundID;
	}

	public SoundPool getSoundPool() { return this.mSoundPool; }

	/**
	 * Full volume always; AndEngine applies master volume.
	 */
	public void play() { this.mSoundPool.play(this.mSoundID, 1, 1, 1, 0, 1); }
}
