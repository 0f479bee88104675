/*
 * On long-press of a list row, stores the row's trimmed text as selectedWord. When that text is
 * non-empty, it also puts it in the query field fully selected.
 */
package landetec.mspdict;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final Activity1 activity;

	ListItemLongClickListener(Activity1 act) {
		activity = act;
	}

	@Override
	public boolean onItemLongClick(AdapterView p, View v, int pos, long id) {
		// Each row view must be a TextView, or this cast throws.
		activity.selectedWord = ((TextView) v).getText().toString().trim();

		if (activity.selectedWord.length() > 0) {
			activity.queryInput.setText(activity.selectedWord);
			activity.queryInput.selectAll();
		}
		// Returns true even for blank rows, so the press is always consumed.
		return true;
	}
}
