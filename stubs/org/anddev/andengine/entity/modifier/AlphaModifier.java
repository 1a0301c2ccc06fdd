// Stand-in for AndEngine GLES1's AlphaModifier: fades the entity linearly.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.EaseLinear;

public class AlphaModifier extends DurationEntityModifier {

	private final float mFrom, mTo;

	public AlphaModifier(final float pDuration, final float pFrom, final float pTo) {
		this(pDuration, pFrom, pTo, null, EaseLinear.getInstance());
	}

	/**
	 * The ease is ignored; values always change linearly.
	 */
	public AlphaModifier(final float pDuration, final float pFrom, final float pTo, final IEntityModifierListener pListener, final EaseLinear pEase) {
		super(pDuration, pListener);
		this.mFrom = pFrom;
		this.mTo = pTo;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		pItem.setAlpha(span(this.mFrom, this.mTo, pPercentage));
	}
}
