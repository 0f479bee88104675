package landetec.mspdict;

import android.app.ProgressDialog;

import java.io.FileInputStream;

// unzips the OBB file the way ExtractRunnable2 unzips data.zip
class ExtractRunnable implements Runnable {
	final Activity1 activity;
	private final ProgressDialog pd;

	ExtractRunnable(Activity1 act, ProgressDialog prgDlg) {
		activity = act;
		pd = prgDlg;
	}

	@Override
	public void run() {
		try {
			activity.dataZipStream = new FileInputStream(Activity1.obbFilePath);
		} catch (Exception e) {
		}
		new ExtractRunnable2(activity, pd).run();
	}
}
