/*
 * Empties the shared history list, saves it so the stored history is empty too, then clears the
 * on-screen adapter.
 */
package landetec.mspdict;

import android.view.View;

class HistoryClearListener implements View.OnClickListener {
	final History history;

	HistoryClearListener(History history) {
		this.history = history;
	}

	@Override
	public void onClick(View v) {
		Activity1.historyList.clear();
		Activity1.saveHistory();
		history.historyAdapter.clear();
	}
}
