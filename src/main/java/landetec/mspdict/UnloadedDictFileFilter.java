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
	    boolean accept = false;
		// As a side effect, each accepted base name is added to the file list adapter during
		// filtering.
		manager.loadedContent = file.getName();
		if (manager.loadedContent.endsWith("mspd")) {
			// Strips ".mspd" (5 characters), e.g. "enVi.mspd" becomes "enVi".
			manager.loadedContent = manager.loadedContent.substring(0, manager.loadedContent.length() - 5);
			for (int i = 0; i < Activity1.dictionaries.size(); i++) {
			    // A name equal to a loaded dictionary's file stem is rejected and not listed.
			    if (Activity1.dictionaries.get(i).info.description.equals(manager.loadedContent)) return accept;
			}
			manager.fileNameAdapter.add(manager.loadedContent);
			return true;
		}

	    if (manager.loadedContent.endsWith("mspd_index")) {
			// Strips ".mspd_index" (11 characters).
			manager.loadedContent = manager.loadedContent.substring(0, manager.loadedContent.length() - 11);
			for (int i = 0; i < Activity1.dictionaries.size(); i++) {
			    if (Activity1.dictionaries.get(i).info.description.equals(manager.loadedContent)) return accept;
			}
			manager.fileNameAdapter.add(manager.loadedContent);
			return true;
		}
		return accept;
	}
}
