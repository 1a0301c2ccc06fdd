// Stand-in for AndEngine GLES1's Sprite: a rectangle sized from its texture region, scaled about
// its centre. Nothing is drawn; flip and blend settings are only kept.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Entity {

	private final TextureRegion mTextureRegion;
	private float mWidth;
	private float mHeight;
	private boolean mFlippedHorizontal;
	private int mSourceBlendFunction;
	private int mDestinationBlendFunction;

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}

	protected Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureRegion = pTextureRegion;
	}

	public TextureRegion getTextureRegion() { return this.mTextureRegion; }

	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidthScaled() { return this.mWidth * this.mScaleX; }
	public float getHeightScaled() { return this.mHeight * this.mScaleY; }

	public void setFlippedHorizontal(final boolean pFlippedHorizontal) { this.mFlippedHorizontal = pFlippedHorizontal; }

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	/** Left edge of the scaled bounds in scene coordinates. */
	public float getSceneX() {
		float x = this.mX + (this.mWidth - this.getWidthScaled()) / 2;
		for(IEntity parent = this.getParent(); parent != null; parent = parent.getParent()) {
			x += parent.getX();
		}
		return x;
	}

	/** Top edge of the scaled bounds in scene coordinates. */
	public float getSceneY() {
		float y = this.mY + (this.mHeight - this.getHeightScaled()) / 2;
		for(IEntity parent = this.getParent(); parent != null; parent = parent.getParent()) {
			y += parent.getY();
		}
		return y;
	}

	/**
	 * Parents add only their positions here, so rotation and the parents' scale are ignored;
	 * AndEngine instead tests the point, and the other sprite in collidesWith, against corners
	 * carried through the full scene transformation.
	 */
	public boolean contains(final float pX, final float pY) {
		final float left = this.getSceneX();
		final float top = this.getSceneY();
		return pX >= left && pX <= left + this.getWidthScaled() && pY >= top && pY <= top + this.getHeightScaled();
	}

	public boolean collidesWith(final Sprite pOther) {
		final float left = this.getSceneX();
		final float top = this.getSceneY();
		final float otherLeft = pOther.getSceneX();
		final float otherTop = pOther.getSceneY();
		return left < otherLeft + pOther.getWidthScaled() && otherLeft < left + this.getWidthScaled()
				&& top < otherTop + pOther.getHeightScaled() && otherTop < top + this.getHeightScaled();
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
