// Stand-in for the ad SDK's request (the SDK is not served from Maven Central).
package com.google.android.gms.ads;

public final class AdRequest {
	/**
	 * This builder takes no options, unlike the SDK's, which has setters such as addKeyword.
	 */
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
