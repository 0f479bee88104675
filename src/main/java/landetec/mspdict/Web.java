/*
 * Lists online services for the word from the "Word" extra. Each Activity1.onlineServices entry
 * has the form "name|url", and the list shows only the names. A tap and the online button are
 * handled by listeners that hold this activity.
 */
package landetec.mspdict;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

/**
 * Lists the online services by name; a tap opens the service for the word given as "Word".
 */
public class Web extends Activity {
	EditText wordEdit;
	String entry, url;
	int separatorIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);

		wordEdit = (EditText) findViewById(R.id.editText1);
		wordEdit.setText(getIntent().getStringExtra("Word"));

		ArrayAdapter<String> names = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		for (String service : Activity1.onlineServices) {
			// Cuts at the first '|', so an entry "Wiki|x" is listed as "Wiki".
			names.add(service.substring(0, service.indexOf('|')));
		}
		ListView serviceList = (ListView) findViewById(R.id.listView1);
		serviceList.setAdapter(names);
		serviceList.setOnItemClickListener(new WebItemClickListener(this));
		findViewById(R.id.btnOnline).setOnClickListener(new WebOnlineListener(this));
	}
}
