/*
 * Reverse of the add listener: moves a tapped row's trimmed text from fileNameAdapter back into
 * dictNameAdapter and records it in manager.dictName. Blank rows change neither list.
 */
package landetec.mspdict;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DictRemoveClickListener implements AdapterView.OnItemClickListener {
	final ManagerDicts manager;

	DictRemoveClickListener(ManagerDicts managerDicts) {
		this.manager = managerDicts;
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		manager.dictName = (((TextView) v).getText()).toString().trim();
		if (manager.dictName.length() > 0) {
			manager.dictNameAdapter.add(manager.dictName);
			manager.fileNameAdapter.remove(manager.dictName);
		}
	}
}
