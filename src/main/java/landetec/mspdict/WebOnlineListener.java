/*
 * Opens the Online editor and finishes Web, so leaving Online does not return to this Web screen.
 */
package landetec.mspdict;

import android.content.Intent;
import android.view.View;

class WebOnlineListener implements View.OnClickListener {
	final Web web;

	WebOnlineListener(Web web) {
		this.web = web;
	}

	@Override
	public void onClick(View v) {
		Intent onlineLaunch = new Intent(web.getApplicationContext(), Online.class);
		web.startActivity(onlineLaunch);
		web.finish();
	}
}
