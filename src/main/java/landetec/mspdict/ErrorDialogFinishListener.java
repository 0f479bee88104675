/*
 * Button handler of an error dialog. Any button index finishes the Activity1 it was built with.
 */
package landetec.mspdict;

import android.content.DialogInterface;

// dialog button that closes the main screen after a load error
class ErrorDialogFinishListener implements DialogInterface.OnClickListener {
	final Activity1 activity;

	ErrorDialogFinishListener(Activity1 act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
