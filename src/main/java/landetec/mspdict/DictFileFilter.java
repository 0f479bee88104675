/*
 * Suffix test for File.listFiles. Names ending in "mspd" or "mspd_index" pass, and no dot is
 * required before the suffix.
 */
package landetec.mspdict;

import java.io.File;
import java.io.FileFilter;

// dictionary files: single-file .mspd and indexed .mspd_index
class DictFileFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
		return file.getName().endsWith("mspd") || file.getName().endsWith("mspd_index");
	}
}
