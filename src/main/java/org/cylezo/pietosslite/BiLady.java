/*
 * Animated sprite drawn with standard alpha blending, carrying an integer that callers set and
 * read back as its layer index.
 */
package org.cylezo.pietosslite;

import android.opengl.GLES10;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BiLady extends AnimatedSprite
{
	int  layerIndex;
	public BiLady(float pX, float pY,TiledTextureRegion mTiledTextureRegion) {
		super(pX, pY,mTiledTextureRegion);
		this.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void setIndex(int value)
	{
		layerIndex = value;
	}

	public int getIndex()
	{
		return layerIndex;
	}

}
