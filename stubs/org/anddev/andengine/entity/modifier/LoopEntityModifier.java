// Stand-in for AndEngine GLES1's LoopEntityModifier: restarts its modifier each time it ends,
// forever.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {

	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		this.mModifier = pModifier;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float left = pSecondsElapsed;
		while(left > 0) {
			final float used = this.mModifier.onUpdate(left, pItem);
			left -= used;
			if(this.mModifier.isFinished()) {
				this.mModifier.reset();
			}
			if(used == 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}

	public boolean isFinished() {
		return false;
	}

	public void reset() {
		this.mModifier.reset();
	}
}
