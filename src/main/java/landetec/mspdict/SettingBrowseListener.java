/*
 * Opens FileBrowser from Setting for a result under request code 10, distinct from the 19 used for
 * the dictionary manager.
 */
package landetec.mspdict;

import android.content.Intent;
import android.view.View;

class SettingBrowseListener implements View.OnClickListener {
	final Setting setting;

	SettingBrowseListener(Setting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(setting.getApplicationContext(), FileBrowser.class);
		setting.startActivityForResult(intent, 10);
	}
}
