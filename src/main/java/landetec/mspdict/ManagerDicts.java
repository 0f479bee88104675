/*
 * Fills two lists. dictNameAdapter holds the description of each loaded dictionary.
 * fileNameAdapter holds the stems of files in the Dicts folder that are not loaded. Click and
 * long-click on each list go to separate listeners, save and cancel have their own listeners, and
 * showDictionary pops up the details of one file given its stem.
 */
package landetec.mspdict;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;

/**
 * Chooses which dictionary files are loaded, and in which order.
 */
public class ManagerDicts extends Activity {
	/**
	 * Scratch field written by UnloadedDictFileFilter for every file it checks; after listing it
	 * holds the last name examined.
	 */
	String dictName;
	ArrayAdapter dictNameAdapter, fileNameAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_dicts);

		// chosen: the loaded dictionaries by file stem; others: the rest of the Dicts folder
		dictNameAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1);
		for (DictBase dictionary : Activity1.dictionaries) {
			dictNameAdapter.add(dictionary.info.description);
		}
		fileNameAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1);
		// The returned array is unused. The filter adds each unloaded stem to fileNameAdapter as
		// it runs, so that adapter must exist before this call. A missing Dicts folder just leaves
		// the list empty.
		new File(Activity1.dataFolder + "/Dicts").listFiles(new UnloadedDictFileFilter(this));

		ListView dictList = (ListView) findViewById(R.id.listDicts);
		dictList.setAdapter(dictNameAdapter);
		dictList.setOnItemClickListener(new DictAddClickListener(this));
		dictList.setOnItemLongClickListener(new DictLongClickListener(this));
		ListView fileList = (ListView) findViewById(R.id.listFiles);
		fileList.setAdapter(fileNameAdapter);
		fileList.setOnItemClickListener(new DictRemoveClickListener(this));
		fileList.setOnItemLongClickListener(new DictLongClickAltListener(this));
		findViewById(R.id.btnSave).setOnClickListener(new ManagerSaveListener(this));
		findViewById(R.id.btnCancel).setOnClickListener(new ManagerCancelListener(this));
	}

	// shows the word count and description of the named dictionary file
	void showDictionary(String name) {
		String path = Activity1.dataFolder + "/Dicts/" + name;
		// The single-file form is tried first; a null description falls back to the .mspd_index
		// file of the same stem.
		String description = DictBase.readDescription(path + ".mspd");
		if (description == null) {
			description = DictBase.readDescription(path + ".mspd_index");
		}
		new AlertDialog.Builder(this).setTitle(name).setMessage(description).setPositiveButton("OK", null).create().show();
	}
}
