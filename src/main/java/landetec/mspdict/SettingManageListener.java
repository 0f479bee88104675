/*
 * Opens ManagerDicts for a result under request code 19, distinct from the 10 used for the file
 * browser; ManagerDicts answers with RESULT_OK or RESULT_CANCELED.
 */
package landetec.mspdict;

import android.content.Intent;
import android.view.View;

class SettingManageListener implements View.OnClickListener {
	final Setting setting;

	SettingManageListener(Setting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		Intent dialogFileManager = new Intent(setting.getApplicationContext(), ManagerDicts.class);
		setting.startActivityForResult(dialogFileManager, 19);
	}
}
