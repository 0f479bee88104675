/*
 * Turns each name in dictNameAdapter into dictionary readers in the shared Activity1.dictionaries
 * and sizes resultSlots to match. It then writes the loaded dictionaries' descriptions to
 * Settings/ManagerDict, each ending in "\0". An empty list only shows a toast and keeps the screen
 * open.
 */
package landetec.mspdict;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class ManagerSaveListener implements View.OnClickListener {
	final ManagerDicts manager;

	ManagerSaveListener(ManagerDicts managerDicts) {
		this.manager = managerDicts;
	}

	// loads the chosen dictionaries and stores their names in the settings
	@Override
	public void onClick(View v) {
		if (manager.dictNameAdapter.getCount() > 0) {
			// Cleared first so the save replaces the previous set instead of adding to it.
			Activity1.dictionaries.clear();
			for (int i = 0; i < manager.dictNameAdapter.getCount(); i++) {
				File file = new File(Activity1.dataFolder + "/Dicts/" + manager.dictNameAdapter.getItem(i) + ".mspd");
				// Both a ".mspd" and a ".mspd_index" file are tried, so one name can add two
				// readers. A reader with null info is dropped, though currentDictionary still
				// points at it.
				if (file.exists()) {
					Activity1.currentDictionary = new MspDictReader(Activity1.dataFolder + "/Dicts/" + manager.dictNameAdapter.getItem(i) + ".mspd");
					if (Activity1.currentDictionary.info != null) Activity1.dictionaries.add(Activity1.currentDictionary);
				}
				file = new File(Activity1.dataFolder + "/Dicts/" + manager.dictNameAdapter.getItem(i) + ".mspd_index");
				if (file.exists()) {
					Activity1.currentDictionary = new MspIndexedDictReader(Activity1.dataFolder + "/Dicts/" + manager.dictNameAdapter.getItem(i) + ".mspd_index");
					if (Activity1.currentDictionary.info != null) Activity1.dictionaries.add(Activity1.currentDictionary);
				}
			}
			// Holds 20 result slots per loaded dictionary plus the favourites' block, e.g. 3 give 80.
			Activity1.resultSlots = new String[(Activity1.dictionaries.size() + 1) * 20];

			RandomAccessFile dictSettings = null;
			try {
				File dirPath = new File(Activity1.dataFolder + "/Settings/");
		        // mkdir makes only the last folder, so dataFolder itself must already exist.
		        if (!dirPath.exists()) dirPath.mkdir();

				dirPath = new File(Activity1.dataFolder + "/Sounds/");
				if (!dirPath.exists()) dirPath.mkdir();
				dictSettings = new RandomAccessFile(Activity1.dataFolder + "/Settings/ManagerDict", "rw");
				// Truncated so that a shorter list leaves no old descriptions at the end.
				dictSettings.setLength(0);
				for (int i = 0; i < Activity1.dictionaries.size(); i++) {
					// getBytes() uses the platform's default charset.
					dictSettings.write((Activity1.dictionaries.get(i).info.description + "\0").getBytes());
				}
				dictSettings.close();
			} catch (Exception e) {
				Toast.makeText(manager.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
				try { if (dictSettings != null) dictSettings.close(); } catch (IOException closeError) {}
			}

			// A write error is shown, and the result is still OK: the chosen dictionaries are loaded.
			Intent data = new Intent();
			manager.setResult(Activity.RESULT_OK, data);
			manager.finish();
		} else Toast.makeText(manager.getApplicationContext(), "Please choose at least one dictionary", Toast.LENGTH_LONG).show();
	}
}
