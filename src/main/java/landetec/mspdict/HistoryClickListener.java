/*
 * Opens the History screen for a result, so its reply reaches the activity's onActivityResult
 * under request code 27.
 */
package landetec.mspdict;

import android.content.Intent;
import android.view.View;

class HistoryClickListener implements View.OnClickListener {

	final Activity1 activity;

	HistoryClickListener(Activity1 act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.getApplicationContext(), History.class);
		activity.startActivityForResult(i, 27);
	}

}
