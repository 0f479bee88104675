/*
 * Plain data holder with public fields and no logic; until set, fields keep Java defaults of 0,
 * null and false.
 */
package landetec.mspdict;

/**
 * One stemming rule of Settings/TuGanNhat: the affix to take off, before it (prefix) or at the end,
 * extraCut more characters to drop next to it, and the replacement put in its place.
 */
public class StemRule {
	public int extraCut;
	public String affix;
	public String replacement;
	public boolean prefix;

	public StemRule() {
	}
}
