// Stand-in for the ad SDK's listener (the SDK is not served from Maven Central).
package com.google.android.gms.ads;

public abstract class AdListener {
	/**
	 * Only onAdLoaded exists in this stub, unlike the SDK's AdListener, which also has
	 * onAdFailedToLoad and onAdClosed.
	 */
	public void onAdLoaded() {
	}
}
