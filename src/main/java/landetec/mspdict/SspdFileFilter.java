/*
 * Suffix filter for listFiles. Unlike DictFileFilter it requires the dot and matches only ".sspd".
 */
package landetec.mspdict;

import java.io.File;
import java.io.FileFilter;

// voice dictionary files
class SspdFileFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
		return file.getName().endsWith(".sspd");
	}
}
