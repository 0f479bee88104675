/*
 * Shows the long Re_open toast. It holds the extraction task only to reach that task's activity
 * for a context.
 */
package landetec.mspdict;

import android.widget.Toast;

class ReopenToastRunnable implements Runnable {

	final DataZipExtractRunnable extractTask;

	ReopenToastRunnable(DataZipExtractRunnable task) {
		extractTask = task;
	}

	@Override
	public void run() {
		Toast.makeText(extractTask.activity.getApplicationContext(),
				Activity1.appContext.getString(R.string.Re_open), Toast.LENGTH_LONG)
				.show();
	}

}
