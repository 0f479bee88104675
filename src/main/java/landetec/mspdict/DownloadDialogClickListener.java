/*
 * Handles a dialog button by opening the archive download page in a browser and finishing the
 * activity, whichever button was pressed.
 */
package landetec.mspdict;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DownloadDialogClickListener implements DialogInterface.OnClickListener {
	final Activity1 activity;

	DownloadDialogClickListener(Activity1 act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent
				.setData(Uri
						.parse("http://downloads.example/detail?name=english.zip"));
		activity.startActivity(browserIntent);

		// Finishing right after startActivity means backing out of the browser does not return to
		// this screen.
		activity.finish();
	}
}
