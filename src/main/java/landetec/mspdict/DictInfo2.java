package landetec.mspdict;

/**
 * Plain holder with public fields and no logic.
 */
public class DictInfo2 {
	public int index;
	public String word;
	public String definition;
	public boolean enabled;

	public DictInfo2() {
	}
}
