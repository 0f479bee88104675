/*
 * Writes a plain and an indexed dictionary that both hold cat. One look-up must show both meanings
 * and both names, and a phrase found nowhere must give the not-found text.
 */
package landetec.mspdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends AppTestBase {
	@Test
	public void startsAndLooksUpInEveryDictionary() throws Exception {
		writeDict("enVi", "English-Vietnamese", "cat", "con meo", "dog", "con cho");
		writeIndexedDict("enEn", "English-English", "cat", "a small pet", "cow", "a farm animal");

		Activity1 main = startMain();
		assertEquals(2, Activity1.dictionaries.size());

		enter(main.queryInput, "cat");
		String page = page(main.resultView);
		assertTrue(page, page.contains("con meo") && page.contains("a small pet"));
		assertTrue(page.contains("English-Vietnamese") && page.contains("English-English"));
		// The look-up also switches the flipper to its second child.
		assertEquals(1, main.viewFlipper.getDisplayedChild());

		enter(main.queryInput, "blue whale");
		assertTrue(page(main.resultView).contains("Haven't any word"));
	}
}
