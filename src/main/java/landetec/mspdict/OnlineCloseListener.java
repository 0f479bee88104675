/*
 * Closes the Online screen without writing, dropping any edits to the service list.
 */
package landetec.mspdict;

import android.view.View;

class OnlineCloseListener implements View.OnClickListener {
	final Online online;

	OnlineCloseListener(Online online) {
		this.online = online;
	}

	@Override
	public void onClick(View v) {
		online.finish();
	}
}
