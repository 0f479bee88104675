/*
 * Closes the History screen without setting a result, so the caller gets the default cancelled
 * result.
 */
package landetec.mspdict;

import android.view.View;

class HistoryCloseListener implements View.OnClickListener {
	final History history;

	HistoryCloseListener(History history) {
		this.history = history;
	}

	@Override
	public void onClick(View v) {
		history.finish();
	}
}
