/*
 * Tap handler; the clicked view plays no part, and Activity1.speakCurrent decides what is spoken.
 */
package landetec.mspdict;

import android.view.View;

/**
 * A click only calls speakCurrent on the activity.
 */
class SpeakClickListener implements View.OnClickListener {

	final Activity1 activity;

	SpeakClickListener(Activity1 act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.speakCurrent();
	}

}
