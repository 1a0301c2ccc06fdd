// Stand-in for AndEngine GLES1's Music: a track played by a MediaPlayer.
package org.anddev.andengine.audio.music;

import android.media.MediaPlayer;

public class Music {

	private final MediaPlayer mMediaPlayer;

	public Music(final MediaPlayer pMediaPlayer) {
		this.mMediaPlayer = pMediaPlayer;
	}

	public MediaPlayer getMediaPlayer() { return this.mMediaPlayer; }

	public void play() { this.mMediaPlayer.start(); }
	public void stop() { this.mMediaPlayer.stop(); }
	/**
	 * Unlike AndEngine, no manager's master volume scales this.
	 */
	public void setVolume(final float pVolume) { this.mMediaPlayer.setVolume(pVolume, pVolume); }
	public void release() { this.mMediaPlayer.release(); }
}
