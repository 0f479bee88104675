/*
 * Builds the settings screen from Activity1's static options: every spinner and check box starts
 * at the current value. SettingSaveListener receives all these widgets, so it reads the choices
 * from them on save. pathButton shows the data folder. A request-code-10 result replaces its text,
 * and savePath stores a folder for the next start.
 */
package landetec.mspdict;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.Arrays;

/**
 * The options of Settings/Setting and the data folder.
 */
public class Setting extends Activity {
	Button pathButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		Spinner language = spinner(R.id.spinnerLanguage, ArrayAdapter.createFromResource(this,
				R.array.tts_languages, android.R.layout.simple_spinner_item), Activity1.ttsLanguageIndex);
		String[] sizes = getResources().getStringArray(R.array.font_sizes);
		Spinner font = spinner(R.id.spinnerFont, new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, sizes), Arrays.asList(sizes).indexOf(Activity1.fontSize));
		ArrayAdapter<String> voices = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		for (DictBase voice : Activity1.voiceDictionaries) {
			voices.add(voice.info.name);
		}
		Spinner voice = spinner(R.id.spinnerVoice, voices, Activity1.selectedVoice);

		pathButton = (Button) findViewById(R.id.btnPath);
		pathButton.setText(Activity1.dataFolder);
		pathButton.setOnClickListener(new SettingBrowseListener(this));
		findViewById(R.id.btnManage).setOnClickListener(new SettingManageListener(this));
		findViewById(R.id.btnClose).setOnClickListener(new SettingCloseListener(this));
		// The zoom box is checked from !zoomControls, so ticked means zoom controls off.
		findViewById(R.id.btnSave).setOnClickListener(new SettingSaveListener(this, language, font,
				check(R.id.checkFont, Activity1.customFont), check(R.id.checkFullScreen, Activity1.fullScreen),
				check(R.id.checkZoom, !Activity1.zoomControls), check(R.id.checkImages, Activity1.showImages),
				check(R.id.checkScreenOn, Activity1.keepScreenOn), check(R.id.checkExamples, Activity1.showExamples),
				check(R.id.checkSoundPool, Activity1.useSoundPool), voice,
				check(R.id.checkAutoSpeak, Activity1.autoSpeak), check(R.id.checkSuggestions, Activity1.showSuggestions)));
	}

	private Spinner spinner(int id, ArrayAdapter adapter, int selection) {
		Spinner spinner = (Spinner) findViewById(id);
		spinner.setAdapter(adapter);
		// Out-of-range positions, such as -1 from indexOf or a selectedVoice beyond the voice
		// list, are skipped instead of passed to setSelection.
		if (selection >= 0 && selection < adapter.getCount()) {
			spinner.setSelection(selection);
		}
		return spinner;
	}

	private CheckBox check(int id, boolean checked) {
		CheckBox box = (CheckBox) findViewById(id);
		box.setChecked(checked);
		return box;
	}

	// the data folder that the next start loads
	void savePath(String folder) {
		// The "Path" preference file under key "path", the same place AppTestBase.usePath writes.
		SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Path", Context.MODE_PRIVATE).edit();
		editor.putString("path", folder);
		// commit writes at once and returns a success flag, which is not used here.
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the folder chosen in FileBrowser
		if (requestCode == 10 && resultCode == RESULT_OK) {
			// Reached only for request code 10 with RESULT_OK, so a cancelled choice leaves the
			// button text unchanged.
			pathButton.setText(data.getStringExtra("result"));
		}
	}
}
