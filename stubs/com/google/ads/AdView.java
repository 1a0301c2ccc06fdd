// Stand-in for the old Google AdMob SDK's AdView: a plain empty view. Ads are not rebuilt, and
// loadAd requests nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	/**
	 * The size and ad unit id are ignored here; the SDK's AdView uses them for its banner.
	 */
	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitId) {
		super(pActivity);
	}

	public void loadAd(final AdRequest pAdRequest) {
	}
}
