/*
 * On a tap, puts the row's text under the extra "history", sets RESULT_OK and finishes, so the
 * starting screen receives it in its result callback.
 */
package landetec.mspdict;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final History history;

	HistoryItemClickListener(History history) {
		this.history = history;
	}

	// returns the picked history entry to the caller
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// Rows must be TextViews; the text is passed on untrimmed.
		String selection = ((TextView) v).getText().toString();

		Intent result = new Intent();
		result.putExtra("history", selection);

		history.setResult(Activity.RESULT_OK, result);
		history.finish();
	}
}
