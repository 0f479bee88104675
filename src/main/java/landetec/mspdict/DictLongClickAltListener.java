/*
 * On a long press, records the row's trimmed text in manager.dictName and has the manager show
 * that dictionary. Returning true consumes the press, so no item click follows.
 */
package landetec.mspdict;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DictLongClickAltListener implements AdapterView.OnItemLongClickListener {
	final ManagerDicts manager;

	DictLongClickAltListener(ManagerDicts managerDicts) {
		this.manager = managerDicts;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> l, View v, int position, long id) {
		manager.dictName = (((TextView) v).getText()).toString().trim();
		manager.showDictionary(manager.dictName);
		return true;
	}
}
