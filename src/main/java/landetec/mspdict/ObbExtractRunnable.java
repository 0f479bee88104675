/*
 * Opens the OBB file as activity.dataZipStream and then runs DataZipExtractRunnable on the same
 * thread, so dialog closing, finishing and toasts are all handled there.
 */
package landetec.mspdict;

import android.app.ProgressDialog;

import java.io.FileInputStream;

// unzips the OBB file the way DataZipExtractRunnable unzips data.zip
class ObbExtractRunnable implements Runnable {
	final Activity1 activity;
	private final ProgressDialog pd;

	ObbExtractRunnable(Activity1 act, ProgressDialog prgDlg) {
		activity = act;
		pd = prgDlg;
	}

	@Override
	public void run() {
		try {
			activity.dataZipStream = new FileInputStream(Activity1.obbFilePath);
		} catch (Exception e) {
		}
		new DataZipExtractRunnable(activity, pd).run();
	}
}
