/*
 * Opens the Setting screen for a result, so its reply reaches the activity's onActivityResult
 * under request code 5.
 */
package landetec.mspdict;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener {

	final Activity1 activity;

	SettingClickListener(Activity1 act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.getApplicationContext(), Setting.class);
		activity.startActivityForResult(i, 5);
	}

}
