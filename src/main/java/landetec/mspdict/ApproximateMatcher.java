package landetec.mspdict;

/**
 * Compares words with the key text, allowing k = round(text length * errorRatio) errors.
 */
public class ApproximateMatcher {
    int j, offs, qlen, err;
	String text;
	int k;
	public ApproximateMatcher(String text, float errorRatio) {
		this.text = text;
		k = Math.round(text.length() * errorRatio);
	}
	public boolean matches(String pattern) {
		// A length difference above k can never match. E.g. "house" with 0.3 gives k=2, so only
		// words of 3 to 7 letters are compared.
		if (pattern.length() < (text.length() - k) || pattern.length() > (text.length() + k)) {
			return false;
		}
		err = 0;
		for (j = 0, qlen = 0; j < text.length() && qlen < pattern.length(); j++, qlen++) {
		     if (text.charAt(j) != pattern.charAt(qlen)) {
				err++;
				// On a mismatch, looks up to k characters ahead in either string to resync.
				// Unmatched tails are added as errors below.
				for (offs = 1; offs <= k; offs++) {
					if (j + offs < text.length() && text.charAt(j + offs) == pattern.charAt(qlen)) {
						j += offs;
						break;
					}				
					if (qlen + offs < pattern.length() && text.charAt(j) == pattern.charAt(qlen + offs)) {
						qlen += offs;
						break;
					}				
				}	
		    }
		}
		err += (text.length() - j);
		err += (pattern.length() - qlen);
		return err <= k;
	}
}
