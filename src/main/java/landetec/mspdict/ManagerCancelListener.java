/*
 * Finishes the dictionary manager with RESULT_CANCELED, so none of the list edits reach
 * Activity1.dictionaries or the settings file.
 */
package landetec.mspdict;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ManagerCancelListener implements View.OnClickListener {
	final ManagerDicts manager;

	ManagerCancelListener(ManagerDicts managerDicts) {
		this.manager = managerDicts;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		manager.setResult(Activity.RESULT_CANCELED, data);
		manager.finish();
	}
}
