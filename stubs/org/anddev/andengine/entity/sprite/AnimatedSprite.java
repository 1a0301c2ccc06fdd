// Stand-in for AndEngine GLES1's AnimatedSprite: a sprite the size of one tile that steps through
// its tiles by the given frame durations, looping or stopping at the last one.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {

	/**
	 * Kept on the sprite only; in AndEngine, setting the tile also sets it on the tiled region.
	 */
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private boolean mLoop;
	private int mFrame;
	private long mFrameMillisElapsed;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public TiledTextureRegion getTextureRegion() { return (TiledTextureRegion) super.getTextureRegion(); }

	public void setCurrentTileIndex(final int pTileIndex) { this.mCurrentTileIndex = pTileIndex; }
	public boolean isAnimationRunning() { return this.mAnimationRunning; }

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		final long[] durations = new long[this.getTextureRegion().getTileCount()];
		java.util.Arrays.fill(durations, pFrameDurationEach);
		this.animate(durations, 0, durations.length - 1, pLoop);
	}

	/**
	 * The last tile index is ignored; the number of durations alone sets how many tiles are
	 * stepped through.
	 */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLoop = pLoop;
		this.mFrame = 0;
		this.mFrameMillisElapsed = 0;
		this.mCurrentTileIndex = pFirstTileIndex;
		this.mAnimationRunning = true;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mAnimationRunning = false;
		this.mCurrentTileIndex = pTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(!this.mAnimationRunning) {
			return;
		}
		this.mFrameMillisElapsed += (long) (pSecondsElapsed * 1000);
		while(this.mAnimationRunning && this.mFrameMillisElapsed >= this.mFrameDurations[this.mFrame]) {
			this.mFrameMillisElapsed -= this.mFrameDurations[this.mFrame];
			if(this.mFrame + 1 < this.mFrameDurations.length) {
				this.mFrame++;
			} else if(this.mLoop) {
				this.mFrame = 0;
			} else {
				this.mAnimationRunning = false;
			}
			this.mCurrentTileIndex = this.mFirstTileIndex + this.mFrame;
		}
	}
}
