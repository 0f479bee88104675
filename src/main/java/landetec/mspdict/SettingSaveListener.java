/*
 * Keeps the settings screen's widgets. On a tap, it copies their states into Activity1's static
 * fields, writes them to Settings/Setting and saves the data path through setting.savePath.
 * RESULT_OK is set before any work and the screen always finishes, so the caller gets OK even when
 * writing fails. A failure shows a toast, but the settings in memory stay changed.
 */
package landetec.mspdict;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class SettingSaveListener implements View.OnClickListener {
	final Setting setting;

	/**
	 * Widgets are read on each click, not here, so the saved values are whatever they show at that
	 * moment.
	 */
	SettingSaveListener(Setting setting, Spinner languageSpinner, Spinner fontSizeSpinner,
	CheckBox customFontBox, CheckBox fullScreenBox, CheckBox zoomOffBox,
	CheckBox showImagesBox, CheckBox keepScreenOnBox, CheckBox showExamplesBox, CheckBox soundPoolBox,
	Spinner voiceSpinner, CheckBox autoSpeakBox, CheckBox suggestionsBox) {
		this.setting = setting;
		this.languageSpinner = languageSpinner;
		this.fontSizeSpinner = fontSizeSpinner;
		this.customFontBox = customFontBox;
		this.fullScreenBox = fullScreenBox;
		this.zoomOffBox = zoomOffBox;
		this.showImagesBox = showImagesBox;
		this.keepScreenOnBox = keepScreenOnBox;
		this.showExamplesBox = showExamplesBox;
		this.soundPoolBox = soundPoolBox;
		this.voiceSpinner = voiceSpinner;
		this.autoSpeakBox = autoSpeakBox;
		this.suggestionsBox = suggestionsBox;
	}


	private final Spinner languageSpinner, fontSizeSpinner;
	private final CheckBox customFontBox, fullScreenBox, zoomOffBox, showImagesBox, keepScreenOnBox, showExamplesBox, soundPoolBox, autoSpeakBox, suggestionsBox;
	private final Spinner voiceSpinner;

	// applies the chosen options and writes them as "\0"-separated values
	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		// Set first: the finish below runs after the catch too, so every exit reports OK.
		setting.setResult(Activity.RESULT_OK, data);

		Activity1.ttsLanguageIndex = languageSpinner.getSelectedItemPosition();
		// Stored as the item's text, unlike language and voice, which are stored as positions; a
		// spinner showing "18" stores "18".
		Activity1.fontSize = fontSizeSpinner.getSelectedItem().toString();
		Activity1.customFont = customFontBox.isChecked();
		Activity1.fullScreen = fullScreenBox.isChecked();
		// Inverted: a checked zoom-off box stores false and writes "0".
		Activity1.zoomControls = !zoomOffBox.isChecked();
		Activity1.showImages = showImagesBox.isChecked();
		Activity1.keepScreenOn = keepScreenOnBox.isChecked();
		Activity1.showExamples = showExamplesBox.isChecked();
		Activity1.useSoundPool = soundPoolBox.isChecked();
		Activity1.selectedVoice = voiceSpinner.getSelectedItemPosition();
		Activity1.autoSpeak = autoSpeakBox.isChecked();
		Activity1.showSuggestions = suggestionsBox.isChecked();

		RandomAccessFile settings = null;
		try {
			File dirPath = new File(Activity1.dataFolder + "/Settings/");
			if (!dirPath.exists()) dirPath.mkdir();

			dirPath = new File(Activity1.dataFolder + "/Sounds/");
			if (!dirPath.exists()) dirPath.mkdir();
			settings = new RandomAccessFile(Activity1.dataFolder + "/Settings/Setting", "rw");
			// Truncated so that a shorter string leaves no old bytes at the end.
			settings.setLength(0);
			// Field order is language, font size, custom font, full screen, voice, zoom, images,
			// keep screen on, examples, sound pool, auto speak, suggestions: twelve values joined
			// by "\0", with none after the last. Voice sits fifth, not in assignment order.
			// Example: language 2, size "16", no custom font, full screen and voice 0 start the
			// string with 2, 16, 0, 1, 0 separated by "\0".
			String settingString = Integer.toString(Activity1.ttsLanguageIndex) + "\0" + Activity1.fontSize + "\0";
			// Booleans are written as "1" or "0".
			if (Activity1.customFont) settingString = settingString + "1"; else settingString = settingString + "0";
			settingString = settingString + "\0";
			if (Activity1.fullScreen) settingString = settingString + "1"; else settingString = settingString + "0";
			settingString = settingString + "\0";
			settingString = settingString + Integer.toString(Activity1.selectedVoice);
			settingString = settingString + "\0";
			if (Activity1.zoomControls) settingString = settingString + "1"; else settingString = settingString + "0";
			settingString = settingString + "\0";
			if (Activity1.showImages) settingString = settingString + "1"; else settingString = settingString + "0";
			settingString = settingString + "\0";
			if (Activity1.keepScreenOn) settingString = settingString + "1"; else settingString = settingString + "0";
			settingString = settingString + "\0";
			if (Activity1.showExamples) settingString = settingString + "1"; else settingString = settingString + "0";
			settingString = settingString + "\0";
			if (Activity1.useSoundPool) settingString = settingString + "1"; else settingString = settingString + "0";
			settingString = settingString + "\0";
			if (Activity1.autoSpeak) settingString = settingString + "1"; else settingString = settingString + "0";
			settingString = settingString + "\0";
			if (Activity1.showSuggestions) settingString = settingString + "1"; else settingString = settingString + "0";
			settings.write(settingString.getBytes("UTF-8"));
			settings.close();
			// Runs only after the file is closed; if writing throws, the path is not saved.
			setting.savePath(setting.pathButton.getText().toString());
		} catch (Exception e) {
			Toast.makeText(setting.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			try { if (settings != null) settings.close(); } catch (IOException closeError) {}
		}

		setting.finish();
	}
}
