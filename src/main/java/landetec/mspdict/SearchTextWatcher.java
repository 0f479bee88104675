/*
 * TextWatcher bound to a Color screen. Each finished edit calls its updateSearchIcon, and the
 * other two callbacks do nothing.
 */
package landetec.mspdict;

import android.text.Editable;
import android.text.TextWatcher;

// updates the voice button of the lookup screen as the word is typed
class SearchTextWatcher implements TextWatcher {
	final Color activity;

	SearchTextWatcher(Color paramColor) {
		activity = paramColor;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateSearchIcon();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
