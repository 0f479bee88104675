/*
 * Opens the Web screen with the trimmed query text as the "Word" extra. FindLongClickListener, by
 * contrast, passes that text untrimmed.
 */
package landetec.mspdict;

import android.content.Intent;
import android.view.View;

class OpenWebClickListener implements View.OnClickListener {

	final Activity1 activity;

	OpenWebClickListener(Activity1 act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent t = new Intent(activity.getApplicationContext(), Web.class);
		t.putExtra("Word", activity.queryInput.getText().toString().trim());
		activity.startActivity(t);
	}

}
