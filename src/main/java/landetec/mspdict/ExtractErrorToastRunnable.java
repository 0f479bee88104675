/*
 * Shows the long Error_in_extract toast. It is held as a Runnable so the extraction task can run
 * it on the UI thread.
 */
package landetec.mspdict;

import android.widget.Toast;

class ExtractErrorToastRunnable implements Runnable {

	final DataZipExtractRunnable extractTask;

	ExtractErrorToastRunnable(DataZipExtractRunnable task) {
		extractTask = task;
	}

	@Override
	public void run() {
		Toast.makeText(extractTask.activity.getApplicationContext(),
				Activity1.appContext.getString(R.string.Error_in_extract), Toast.LENGTH_LONG)
				.show();
	}

}
