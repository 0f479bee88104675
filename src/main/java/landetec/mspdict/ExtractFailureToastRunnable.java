/*
 * Shows the long Error_in_extract toast, the same message ExtractErrorToastRunnable shows. It is
 * held as a Runnable so extraction can run it on the UI thread.
 */
package landetec.mspdict;

import android.widget.Toast;

class ExtractFailureToastRunnable implements Runnable {

	final DataZipExtractRunnable extractTask;

	ExtractFailureToastRunnable(DataZipExtractRunnable task) {
		extractTask = task;
	}

	@Override
	public void run() {
		Toast.makeText(extractTask.activity.getApplicationContext(),
				Activity1.appContext.getString(R.string.Error_in_extract), Toast.LENGTH_LONG)
				.show();
	}

}
