/*
 * compareWords orders two Strings and compare orders two WordItems by their word, both with the
 * same rules; null counts as "". Working values live in fields, so one instance must not serve two
 * comparisons at once.
 */
package landetec.mspdict;

import java.util.Comparator;

// case-insensitive ordering, character by character, shorter word first on a common prefix
public class WordComparator implements Comparator {
	int minLength, lengthDiff, index;
	String left, right;
	int charLeft, charRight;

	public int compareWords(String first, String second) {
		if (second == null) {
			second = "";
		}

		if (first == null) {
			first = "";
		}

		this.left = first.toLowerCase();
		this.right = second.toLowerCase();
		this.lengthDiff = (this.left.length() - this.right.length());

		if (this.lengthDiff >= 0) {
			this.minLength = this.right.length();
		} else {
			this.minLength = this.left.length();
		}

		// Compares UTF-16 char codes after lowercasing, not locale collation: "apple" and
		// "APRICOT" differ at index 2, where 'p' (112) is below 'r' (114), giving -1.
		for (this.index = 0; this.index < this.minLength; this.index++) {
			this.charLeft = this.left.charAt(this.index);
			this.charRight = this.right.charAt(this.index);
			if (this.charLeft > this.charRight) {
				return 1;
			}

			if (this.charLeft < this.charRight) {
				return -1;
			}
		}

		// Reached only on an equal common prefix: "car" against "cart" has lengthDiff -1 and
		// returns -1.
		if (this.lengthDiff > 0) {
			return 1;
		}

		if (this.lengthDiff < 0) {
			return -1;
		}

		return 0;
	}

	@Override
	public int compare(Object first, Object second) {
		// Both arguments must be WordItems; anything else throws ClassCastException.
		this.left = ((WordItem) first).word;
		this.right = ((WordItem) second).word;

		if (this.left == null) {
			this.left = "";
		}

		if (this.right == null) {
			this.right = "";
		}

		this.left = this.left.toLowerCase();
		this.right = this.right.toLowerCase();

		this.lengthDiff = (this.left.length() - this.right.length());

		if (this.lengthDiff >= 0) {
			this.minLength = this.right.length();
		} else {
			this.minLength = this.left.length();
		}

		for (this.index = 0; this.index < this.minLength; this.index++) {
			this.charLeft = this.left.charAt(this.index);
			this.charRight = this.right.charAt(this.index);
			if (this.charLeft > this.charRight) {
				return 1;
			}

			if (this.charLeft < this.charRight) {
				return -1;
			}
		}

		if (this.lengthDiff > 0) {
			return 1;
		}

		if (this.lengthDiff < 0) {
			return -1;
		}

		return 0;
	}
}
