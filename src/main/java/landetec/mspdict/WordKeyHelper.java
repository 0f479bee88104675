package landetec.mspdict;

public class WordKeyHelper {
	// derives a 6-character key from md5 hashes of the two parts of a 6-character code
	static String makeKey(String word) {
	    String key = "";
	    String lower = word.toLowerCase();
	    // Any length other than 6 gives the empty string.
	    if ((lower != null) && (lower.length() == 6)) {
	    	String prefix = lower.substring(0, 2);
	    	word = lower.substring(2);
	    	prefix = Activity1.md5(prefix);
	    	lower = Activity1.md5(word);
	    	lower = Activity1.md5(lower + prefix);
	    	// The key is characters 1 to 6 of the final hash.
	    	key = lower.substring(1, 7).toLowerCase();
	    }
	    return key;
	}
}
