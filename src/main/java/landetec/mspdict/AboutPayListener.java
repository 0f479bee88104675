/*
 * Opens the Pay screen from About for a result under request code 1 when a dialog button is
 * pressed; which button it was is ignored.
 */
package landetec.mspdict;

import android.content.DialogInterface;
import android.content.Intent;

class AboutPayListener implements DialogInterface.OnClickListener {
	AboutPayListener(About about) {
		this.about = about;
	}

	final About about;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent pay = new Intent(about.getApplicationContext(), Pay.class);
        about.startActivityForResult(pay, 1);
	}
}
