/*
 * Filter passed to listFiles by ManagerDicts that fills the manager's fileNameAdapter as it runs.
 * Each name is cut to its stem in manager.dictName and compared with the description of every
 * loaded dictionary, and only an unmatched stem is listed and accepted. For example, a folder
 * holding enVi.mspd and enVi.mspd_index with neither loaded lists "enVi" twice.
 */
package landetec.mspdict;

import java.io.File;
import java.io.FileFilter;

// collects dictionary files that are not loaded yet
class UnloadedDictFileFilter implements FileFilter {
	UnloadedDictFileFilter(ManagerDicts managerDicts) {
		this.manager = managerDicts;
	}

	final ManagerDicts manager;

	@Override
	public boolean accept(File file) {
	    // Never changed; it is the false returned for every rejected name.
	    boolean accept = false;
		// As a side effect, each accepted base name is added to the file list adapter during
		// filtering.
		manager.dictName = file.getName();
		if (manager.dictName.endsWith("mspd")) {
			// Strips ".mspd" (5 characters), e.g. "enVi.mspd" becomes "enVi".
			manager.dictName = manager.dictName.substring(0, manager.dictName.length() - 5);
			for (int i = 0; i < Activity1.dictionaries.size(); i++) {
			    // A name equal to a loaded dictionary's file stem is rejected and not listed.
			    if (Activity1.dictionaries.get(i).info.description.equals(manager.dictName)) return accept;
			}
			manager.fileNameAdapter.add(manager.dictName);
			return true;
		}

	    if (manager.dictName.endsWith("mspd_index")) {
			// Strips ".mspd_index" (11 characters).
			manager.dictName = manager.dictName.substring(0, manager.dictName.length() - 11);
			for (int i = 0; i < Activity1.dictionaries.size(); i++) {
			    if (Activity1.dictionaries.get(i).info.description.equals(manager.dictName)) return accept;
			}
			manager.fileNameAdapter.add(manager.dictName);
			return true;
		}
		return accept;
	}
}
