/*
 * Long-press handler that opens Activity1's voice dialog; the pressed view plays no part.
 */
package landetec.mspdict;

import android.view.View;

class SpeakLongClickListener implements View.OnLongClickListener {

	final Activity1 activity;

	SpeakLongClickListener(Activity1 act) {
		activity = act;
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press, so no click follows it.
		activity.showVoiceDialog();
		return true;
	}

}
