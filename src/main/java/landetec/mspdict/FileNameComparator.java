/*
 * Orders files by name ignoring case, for sorting directory listings; a null name counts as empty
 * and so sorts before any other name.
 */
package landetec.mspdict;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {
	final FileBrowser fileBrowser;

	FileNameComparator(FileBrowser current) {
		this.fileBrowser = current;
	}

	public int compareNames(File file1, File file2) {
		String s1 = file1.getName();
		String s2 = file2.getName();
		if (s1 == null) {
			s1 = "";
		}
		if (s2 == null) {
			s2 = "";
		}
		return s1.compareToIgnoreCase(s2);
	}

	@Override
	public int compare(Object first, Object second) {
		// A raw Comparator, so a non-File argument fails with ClassCastException.
		return compareNames((File) first, (File) second);
	}
}
