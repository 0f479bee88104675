/*
 * Screen over the static Activity1.historyList, with item, clear and close actions each given to a
 * listener that holds this activity.
 */
package landetec.mspdict;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the looked-up words, newest first; a tap returns the word as "history".
 */
public class History extends Activity {
	ArrayAdapter historyAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);

		ListView historyView = (ListView) findViewById(R.id.listView1);
		// ArrayAdapter keeps the list it is given, so changes made through historyAdapter, such as
		// clear, change Activity1.historyList itself.
		historyAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, Activity1.historyList);
		historyView.setAdapter(historyAdapter);
		historyView.setOnItemClickListener(new HistoryItemClickListener(this));
		findViewById(R.id.btnClear).setOnClickListener(new HistoryClearListener(this));
		findViewById(R.id.btnClose).setOnClickListener(new HistoryCloseListener(this));
	}
}
