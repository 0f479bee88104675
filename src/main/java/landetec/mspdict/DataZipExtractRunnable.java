/*
 * Unzips activity.dataZipStream into Activity1.storageRoot, then always cancels the progress
 * dialog and finishes the activity. Toasts go through runOnUiThread, so they appear on the UI
 * thread whichever thread runs this.
 */
package landetec.mspdict;

import android.app.ProgressDialog;

class DataZipExtractRunnable implements Runnable {

	final Activity1 activity;
	private final ProgressDialog pd;

	DataZipExtractRunnable(Activity1 act, ProgressDialog prgDlg) {
		activity = act;
		pd = prgDlg;
	}

	@Override
	public void run() {
		// Starts true. A false return from unzip, or an exception, turns it false and picks the
		// failure toast below.
		boolean result = true;
		try {
			ZipExtractor ze = new ZipExtractor(Activity1.obbFilePath, Activity1.storageRoot);
			result = ze.unzip(activity.dataZipStream,
					Activity1.storageRoot);
		} catch (Exception e) {
			// On an exception two toasts are posted: this error toast now, and the failure toast
			// after finish.
			result = false;
			activity.runOnUiThread(new ExtractErrorToastRunnable(
					DataZipExtractRunnable.this));
		}

		// Whatever the unzip outcome, the dialog closes and the activity finishes. The toasts are
		// posted afterwards.
		pd.cancel();

		activity.finish();
		if (result)
			activity.runOnUiThread(new ReopenToastRunnable(
					DataZipExtractRunnable.this));
		else
			activity.runOnUiThread(new ExtractFailureToastRunnable(
					DataZipExtractRunnable.this));

	}

}
