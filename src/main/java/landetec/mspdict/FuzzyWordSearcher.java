/*
 * Loads a word list into memory once, then scores its entries against a query by edit distance.
 * The bytes after a two-byte header are kept only when that header reads 27; otherwise data is
 * null and findSimilar returns null. Entries are read in file order. Entries whose length falls
 * outside the allowed band are skipped, and the rest reuse the matrix columns for the prefix they
 * share with the previous entry. The matrix and counters are fields, so an instance runs one
 * search at a time.
 */
package landetec.mspdict;

import java.io.RandomAccessFile;
import java.util.ArrayList;

// finds words of the binary word list within a Levenshtein distance of 30% of the searched word's length
class FuzzyWordSearcher
{
	String word;
	String currentWord;
	int[][] d; // matrix
	int wordLength;
	int x;
	int y;
	int readto;
	int len;
	int currentLength;
	char charLeft;
	char charRight;
	int start;
	int maxDistance;
	int readfrom;
	boolean readstarted;
	RandomAccessFile binary;
	byte[] data;

	public FuzzyWordSearcher(String binaryPath) {
		try
		{
			this.binary = new RandomAccessFile(binaryPath, "r");
			// A file shorter than the two-byte header gives a negative size, which throws and
			// lands in the catch with data null.
			this.data = new byte[(int)binary.length() - 2];
			if (binary.readShort() == 27) binary.read(this.data); else this.data = null;
		} catch (Exception e)
		{
			this.data = null;
		} finally
		{
			try { if (binary != null) binary.close(); } catch (Exception e) {}
		}
	}

	private int min(int x, int y, int z) {
		if (y >= x) y = x;
		return z >= y ? y : z;
	}

	public ArrayList findSimilar(String w)
	{
		if (w != null && this.data != null) {
			// Only the searched word is lowercased; entries are compared as stored.
			word = w.toLowerCase();
			wordLength = word.length();
			// Example: "house" has length 5, so maxDistance is round(1.5) = 2. Candidates of
			// length 3 to 7 are scored, and each row gets 8 columns, enough for the longest one.
			maxDistance = (int) Math.round(wordLength * 0.3);
			d = new int[wordLength + 1][wordLength + maxDistance + 1];

			// Row 0 and column 0 hold distances to an empty string, and the loops below never
			// overwrite them.
			for (x = 0; x <= wordLength; x++) d[x][0] = x;
			for (y = 0; y <= (wordLength + maxDistance); y++) d[0][y] = y;

			ArrayList suggestions = new ArrayList();
			readfrom = 0;
			readto = data.length;
			try {
				readstarted = false;
				while (readfrom < readto) {
					// each entry: length of the prefix shared with the previous entry, byte length, UTF-8 word
					start = ByteUtils.readShort(data, readfrom);
					readfrom += 2;
					len = ByteUtils.readShort(data, readfrom);
					readfrom += 2;
					currentWord = new String(data, readfrom, len, "UTF-8");
					currentLength = currentWord.length();
					readfrom += len;
					if (currentLength <= wordLength + maxDistance && currentLength >= wordLength - maxDistance) {
						// columns of the shared prefix are still valid only if the previous entry was computed
						if (!readstarted) start = 0;
						readstarted = true;
						for (x = 1; x <= wordLength; x++) {
							charLeft = word.charAt(x - 1);
							for (y = start + 1; y <= currentLength; y++) {
								charRight = currentWord.charAt(y - 1);
								if (charLeft == charRight) d[x][y] = d[x-1][y-1];
								else d[x][y] = min(d[x-1][y] + 1, d[x][y-1] + 1, d[x-1][y-1] + 1);
							}
						}
						if (d[wordLength][currentLength] <= maxDistance) suggestions.add(currentWord);
						continue;
					}
					readstarted = false;
				}
				return suggestions;
			} catch (Exception e) {
				// A truncated entry or invalid bytes end the scan, keeping the matches found so
				// far.
				return suggestions;
			}
		}
		return null;
	}
}
