/*
 * Closes the Setting screen without reading the widgets or writing the settings file.
 */
package landetec.mspdict;

import android.view.View;

class SettingCloseListener implements View.OnClickListener {
	final Setting setting;

	SettingCloseListener(Setting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		setting.finish();
	}
}
