/*
 * TextWatcher on the main query box; only afterTextChanged acts. Each finished edit sets the
 * static searchPending flag when showSuggestions is on, then refreshes the voice button either
 * way.
 */
package landetec.mspdict;

import android.text.Editable;
import android.text.TextWatcher;

// asks the poll for new suggestions (when they are shown) and updates the voice button as the word is typed
class QueryTextWatcher implements TextWatcher {
	final Activity1 activity;

	QueryTextWatcher(Activity1 act) {
		activity = act;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (Activity1.showSuggestions) Activity1.searchPending = true;
		activity.updateVoiceButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
