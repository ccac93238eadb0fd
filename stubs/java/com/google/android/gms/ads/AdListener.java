/*
 * Stand-in for the Google Mobile Ads AdListener: the callbacks an ad listener may override, each
 * doing nothing. Ads are not rebuilt here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
