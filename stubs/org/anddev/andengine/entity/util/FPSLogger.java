// Stand-in for AndEngine GLES1's FPSLogger: an update handler that keeps the time and frames seen.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {

	private float mSecondsElapsed;
	private int mFrames;

	/**
	 * This only counts time and frames; AndEngine's FPSLogger also logs the frame rate, which
	 * never happens here.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsed += pSecondsElapsed;
		this.mFrames++;
	}

	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFrames = 0;
	}
}
