/*
 * Moves a tapped row's trimmed text from dictNameAdapter into fileNameAdapter and records it in
 * manager.dictName. A blank row is still recorded, but it leaves both lists unchanged. Rows must
 * be TextViews.
 */
package landetec.mspdict;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DictAddClickListener implements AdapterView.OnItemClickListener {
	final ManagerDicts manager;

	DictAddClickListener(ManagerDicts managerDicts) {
		this.manager = managerDicts;
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		manager.dictName = (((TextView) v).getText()).toString().trim();
		if (manager.dictName.length() > 0) {
			manager.fileNameAdapter.add(manager.dictName);
			manager.dictNameAdapter.remove(manager.dictName);
		}
	}
}
