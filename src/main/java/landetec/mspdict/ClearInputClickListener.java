/*
 * Empties the query field on click, gives it focus, then forces the soft keyboard open so a new
 * word can be typed at once.
 */
package landetec.mspdict;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ClearInputClickListener implements View.OnClickListener {

	final Activity1 activity;

	ClearInputClickListener(Activity1 act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.queryInput.setText("");
		activity.queryInput.requestFocus();
		activity.inputMethod.showSoftInput(activity.queryInput, InputMethodManager.SHOW_FORCED);
	}

}
