package landetec.mspdict;

import android.content.DialogInterface;

// dialog button that closes the main screen after a load error
class ClipboardDismissListener implements DialogInterface.OnClickListener {
	final Activity1 activity;

	ClipboardDismissListener(Activity1 act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
