/*
 * Stand-in for the ad SDK's listener (no ad SDK is served here): the callbacks that
 * InterstitialAd in this folder reports, each doing nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}

	public void onAdOpened() {}

	public void onAdFailedToLoad(int errorCode) {}

	public void onAdClosed() {}

	public void onAdLeftApplication() {}
}
