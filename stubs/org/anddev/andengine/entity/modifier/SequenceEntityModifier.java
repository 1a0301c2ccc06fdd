// Stand-in for AndEngine GLES1's SequenceEntityModifier: runs its modifiers one after another,
// then tells the listener it has finished.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {

	private final IEntityModifierListener mListener;
	private final IEntityModifier[] mModifiers;
	private int mCurrent;
	private boolean mStarted;

	/**
	 * An empty list is accepted and counts as finished at once; AndEngine's sequence rejects it
	 * with an exception.
	 */
	public SequenceEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pModifiers) {
		this.mListener = pListener;
		this.mModifiers = pModifiers;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if(this.isFinished()) {
			return 0;
		}
		if(!this.mStarted) {
			this.mStarted = true;
			if(this.mListener != null) {
				this.mListener.onModifierStarted(this, pItem);
			}
		}
		float left = pSecondsElapsed;
		while(!this.isFinished()) {
			final IEntityModifier modifier = this.mModifiers[this.mCurrent];
			left -= modifier.onUpdate(left, pItem);
			if(!modifier.isFinished()) {
				break;
			}
			this.mCurrent++;
			if(this.isFinished() && this.mListener != null) {
				this.mListener.onModifierFinished(this, pItem);
			}
		}
		return pSecondsElapsed - left;
	}

	public boolean isFinished() {
		return this.mCurrent >= this.mModifiers.length;
	}

	public void reset() {
		this.mCurrent = 0;
		this.mStarted = false;
		for(final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}
