/*
 * Ad callback tied to one Activity1. Only onAdLoaded is overridden, so other ad events leave
 * adView's visibility unchanged.
 */
package landetec.mspdict;

import android.view.View;

import com.google.android.gms.ads.AdListener;

// shows the ad view, hidden until then, once an ad has loaded
class AdVisibilityListener extends AdListener {
	final Activity1 activity;

	AdVisibilityListener(Activity1 act) {
		activity = act;
	}

	@Override
	public void onAdLoaded() {
		activity.adView.setVisibility(View.VISIBLE);
	}
}
