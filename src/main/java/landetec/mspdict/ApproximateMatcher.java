/*
 * Tests whether a word lies within about k character errors of the stored text, where k is the
 * text length times the error ratio, rounded.
 */
package landetec.mspdict;

public class ApproximateMatcher {
    int j, offs, patternPos, err;
	String text;
	int k;
	public ApproximateMatcher(String text, float errorRatio) {
		this.text = text;
		k = Math.round(text.length() * errorRatio);
	}
	public boolean matches(String pattern) {
		if (pattern.length() < (text.length() - k) || pattern.length() > (text.length() + k)) {
			return false;
		}
		err = 0;
		for (j = 0, patternPos = 0; j < text.length() && patternPos < pattern.length(); j++, patternPos++) {
		     if (text.charAt(j) != pattern.charAt(patternPos)) {
				err++;
				// On a mismatch, looks up to k places ahead in either string to realign. For
				// example, text "color" against "colour" realigns at the r, leaving err at 1.
				for (offs = 1; offs <= k; offs++) {
					if (j + offs < text.length() && text.charAt(j + offs) == pattern.charAt(patternPos)) {
						j += offs;
						break;
					}				
					if (patternPos + offs < pattern.length() && text.charAt(j) == pattern.charAt(patternPos + offs)) {
						patternPos += offs;
						break;
					}				
				}	
		    }
		}
		err += (text.length() - j);
		err += (pattern.length() - patternPos);
		return err <= k;
	}
}
