/*
 * Sets up a query box prefilled from the "tu" extra, a spinner of loaded dictionary names, a
 * spinner of search modes and a result list, each wired to its own listener. A search starts when
 * the progress dialog appears: onShow resets progress, clears old results and starts a
 * SearchThread that reports through an AdvancedSearchHandler. The dialog's cancel listener is the
 * hook for stopping a run early. toRegex turns a wildcard pattern into a regular expression.
 */
package landetec.mspdict;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.regex.Pattern;

/**
 * Approximate, wildcard or regular expression search over every word of one dictionary.
 */
public class AdvancedSearch extends Activity implements DialogInterface.OnShowListener {
	EditText queryInput;
	Spinner dictionarySpinner, modeSpinner;
	ListView resultList;
	ArrayAdapter resultAdapter;
	ProgressDialog progressDialog;
	/**
	 * The thread started by the latest onShow; each new search replaces it.
	 */
	SearchThread searchThread;
	String selectedWord;

	// '*' stands for any run of characters and '?' for one; the rest is literal
	static String toRegex(String wildcard) {
		// Example: "c?t*" becomes \Qc\E.\Qt\E.*, which matches both "cat" and "cutlery".
		StringBuilder regex = new StringBuilder();
		for (char c : wildcard.toCharArray()) {
			if (c == '*') {
				regex.append(".*");
			} else if (c == '?') {
				regex.append('.');
			} else {
				// Quoting one character at a time keeps regex metacharacters such as '.' or '+'
				// literal inside a wildcard pattern.
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return regex.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advanced_search);

		queryInput = (EditText) findViewById(R.id.editText1);
		// With no "tu" extra, getStringExtra returns null and TextView.setText shows an empty box.
		queryInput.setText(getIntent().getStringExtra("tu"));
		queryInput.setOnKeyListener(new AdvancedSearchKeyListener(this));

		ArrayAdapter<String> names = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		// Names are added in list order, so spinner position i names
		// Activity1.dictionaries.get(i).
		for (DictBase dictionary : Activity1.dictionaries) {
			names.add(dictionary.info.name);
		}
		dictionarySpinner = (Spinner) findViewById(R.id.spinnerDict);
		dictionarySpinner.setAdapter(names);
		modeSpinner = (Spinner) findViewById(R.id.spinnerMode);
		modeSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.search_modes,
				android.R.layout.simple_spinner_item));

		resultAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1);
		resultList = (ListView) findViewById(R.id.listView1);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new AdvancedSearchItemClickListener(this));
		findViewById(R.id.btnSearch).setOnClickListener(new AdvancedSearchButtonListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored and each call builds a new dialog. The field keeps the newest one,
		// which onShow resets.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.Searching) + "...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new AdvancedSearchCancelListener(this));
		// Registering the activity as show listener ties the start of each search to the dialog
		// appearing.
		progressDialog.setOnShowListener(this);
		return progressDialog;
	}

	// each showDialog(0) starts a new search
	@Override
	public void onShow(DialogInterface dialog) {
		// Resetting the bar and emptying the adapter before the thread starts means the new search
		// fills an empty list.
		progressDialog.setProgress(0);
		resultAdapter.clear();
		searchThread = new SearchThread(this, new AdvancedSearchHandler(this));
		searchThread.start();
	}
}
