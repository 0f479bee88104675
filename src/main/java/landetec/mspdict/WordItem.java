/*
 * Holds one word; WordComparator.compare sorts by it, treating null as empty.
 */
package landetec.mspdict;

public class WordItem {
	public String word;

	public WordItem() {
	}
}
