/*
 * Records a long-pressed row's trimmed text as manager.dictName and shows that dictionary.
 * Returning true consumes the press, so no item click follows.
 */
package landetec.mspdict;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DictLongClickListener implements AdapterView.OnItemLongClickListener {
	final ManagerDicts manager;

	DictLongClickListener(ManagerDicts managerDicts) {
		this.manager = managerDicts;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> l, View v, int position, long id) {
		manager.dictName = (((TextView) v).getText()).toString().trim();
		manager.showDictionary(manager.dictName);
		return true;
	}
}
