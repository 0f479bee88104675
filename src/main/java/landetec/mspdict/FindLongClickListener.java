/*
 * On long-press, opens the Find screen with the query text as "Word" and the current result HTML
 * as "Web". Returning true consumes the press, so no normal click follows.
 */
package landetec.mspdict;

import android.content.Intent;
import android.view.View;

class FindLongClickListener implements View.OnLongClickListener {

	final Activity1 activity;

	FindLongClickListener(Activity1 act) {
		activity = act;
	}

	@Override
	public boolean onLongClick(View v) {
		Intent p = new Intent(activity.getApplicationContext(), Find.class);
		p.putExtra("Word", activity.queryInput.getText().toString());
		p.putExtra("Web", activity.resultHtml);
		activity.startActivity(p);
		return true;
	}
}
