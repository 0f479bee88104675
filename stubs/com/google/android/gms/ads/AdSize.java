// Stand-in for the ad SDK's banner sizes (the SDK is not served from Maven Central).
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * No width or height here, unlike the SDK's AdSize with its getWidth and getHeight.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
