/*
 * Opens the AdvancedSearch screen on click, passing the activity's selectedWord as the "tu" extra.
 * That is the word last set by a search or a long-press.
 */
package landetec.mspdict;

import android.content.Intent;
import android.view.View;

class AdvancedSearchClickListener implements View.OnClickListener {

	final Activity1 activity;

	AdvancedSearchClickListener(Activity1 act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent t = new Intent(activity.getApplicationContext(),
				landetec.mspdict.AdvancedSearch.class);
		t.putExtra("tu", activity.selectedWord);
		activity.startActivity(t);
	}

}
