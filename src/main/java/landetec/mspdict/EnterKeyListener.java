/*
 * Key listener for the main query box. On Enter it stores the text as selectedWord, selects it so
 * new typing replaces it, runs the search and hides the soft keyboard.
 */
package landetec.mspdict;

import android.view.KeyEvent;
import android.view.View;

// When user hit ENTER in the search box, look up the word
class EnterKeyListener implements View.OnKeyListener {
	final Activity1 activity;

	EnterKeyListener(Activity1 act) {
		activity = act;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Testing ACTION_DOWN makes one press search once; the matching key-up falls through to
		// false.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
			activity.selectedWord = activity.queryInput.getText().toString();
			activity.queryInput.selectAll();
			activity.search(activity.selectedWord);
			activity.inputMethod.hideSoftInputFromWindow(activity.queryInput.getWindowToken(), 0);
			return true;
		}
		// Other keys and key-up events reach default handling.
		return false;
	}
}
