/*
 * Finishes the Load screen whichever dialog button was pressed, since which is ignored.
 */
package landetec.mspdict;

import android.content.DialogInterface;

class LoadDialogCloseListener implements DialogInterface.OnClickListener {
	final Load load;

	LoadDialogCloseListener(Load load) {
		this.load = load;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		load.finish();
	}
}
