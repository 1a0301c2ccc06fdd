// Stand-in for the old Google AdMob SDK's AdRequest: holds the test flag. Ads are not rebuilt.
package com.google.ads;

public class AdRequest {

	private boolean mTesting;

	public void setTesting(final boolean pTesting) {
		this.mTesting = pTesting;
	}
}
