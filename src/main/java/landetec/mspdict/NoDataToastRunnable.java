/*
 * Shows the long No_data toast. SearchTimerTask posts it through runOnUiThread when no dictionary
 * is loaded.
 */
package landetec.mspdict;

import android.widget.Toast;

class NoDataToastRunnable implements Runnable {

	final SearchTimerTask searchTask;

	NoDataToastRunnable(SearchTimerTask task) {
		searchTask = task;
	}

	@Override
	public void run() {
		Toast.makeText(
				searchTask.activity.getApplicationContext(),
				Activity1.appContext.getString(R.string.No_data),
				Toast.LENGTH_LONG).show();
	}

}
