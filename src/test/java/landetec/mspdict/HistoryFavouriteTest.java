/*
 * Drives the History and Favourite screens against a small three-word dictionary, checking what
 * they hand back to the main activity and what they write under Settings. Each test starts the
 * main activity and captures the intent it launches for a result. It then starts the child
 * activity with that intent and, where needed, feeds the child's result code and intent back into
 * the main activity with receiveResult. The favourite words and notes live in static lists on
 * Activity1, so assertions read them there and compare the saved file text exactly.
 */
package landetec.mspdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class HistoryFavouriteTest extends AppTestBase {
	/**
	 * Writes the dictionary before the start so the main activity loads it on creation; the
	 * arguments alternate word and meaning.
	 */
	private Activity1 startWithWords() throws IOException {
		writeDict("enVi", "English-Vietnamese", "cat", "con meo", "dog", "con cho", "cow", "con bo");
		return startMain();
	}

	/**
	 * Reads a Settings file as UTF-8 so tests can compare its exact text, tabs and CRLF line ends
	 * included.
	 */
	private String file(String name) throws IOException {
		return new String(Files.readAllBytes(new File(data, "Settings/" + name).toPath()), "UTF-8");
	}

	/**
	 * Presses the positive button of the latest dialog, then runs the looper so work posted by the
	 * click finishes before the next assertion.
	 */
	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void historyReturnsAWordToLookUpAndClears() throws Exception {
		Activity1 main = startWithWords();
		enter(main.queryInput, "cat");
		enter(main.queryInput, "dog");
		main.findViewById(R.id.btnHistory).performClick();
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		// 27 is the request code of the history button; the captured intent is reused to start
		// History and to route its result back.
		assertEquals(27, open.requestCode);

		History history = start(History.class, open.intent);
		ListView list = (ListView) history.findViewById(R.id.listView1);
		// The most recently entered word is listed first, so "dog" is above "cat".
		assertEquals("dog", list.getItemAtPosition(0));
		// Row 1 is "cat"; clicking it finishes History, and passing its result to main must fill
		// the query box and look the word up.
		shadowOf(list).performItemClick(1);
		assertTrue(history.isFinishing());
		shadowOf(main).receiveResult(open.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
		assertEquals("cat", main.queryInput.getText().toString());
		assertTrue(page(main.resultView).contains("con meo"));

		History again = start(History.class, open.intent);
		again.findViewById(R.id.btnClear).performClick();
		assertEquals(0, again.historyAdapter.getCount());
		// Clearing empties both the adapter and the History file.
		assertEquals("", file("History"));
		again.findViewById(R.id.btnClose).performClick();
		// Close finishes without setting a result intent, so main has nothing to look up.
		assertNull(shadowOf(again).getResultIntent());
	}

	@Test
	public void favouritesAreKeptSortedSavedAndReplaced() throws Exception {
		Activity1 main = startWithWords();
		main.queryInput.setText("dog");
		main.findViewById(R.id.btnfavourite).performClick();
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(89, open.requestCode);
		Favourite favourite = start(Favourite.class, open.intent);
		assertEquals("dog", favourite.wordInput.getText().toString());

		// The note holds a newline and a backslash. The file stores them as backslash-n and a
		// doubled backslash, one entry per CRLF line with a tab before the note, and selecting the
		// row later restores both.
		favourite.noteInput.setText("a pet\nbarks \\ loud");
		favourite.findViewById(R.id.btnAdd).performClick();
		favourite.wordInput.setText("cat");
		favourite.noteInput.setText("meows");
		favourite.findViewById(R.id.btnAdd).performClick();
		// Add with an empty word is ignored, so the list stays at two entries.
		favourite.wordInput.setText("");
		favourite.findViewById(R.id.btnAdd).performClick();
		// Entries stay sorted: "cat", added after "dog", lands first.
		assertEquals(Arrays.asList("cat", "dog"), Activity1.favouriteWords);
		assertEquals("cat\tmeows\r\ndog\ta pet\\nbarks \\\\ loud\r\n", file("favourite"));

		// "Cat" differs from "cat" only in case, so Add replaces the note at index 0 instead of
		// adding a third entry.
		favourite.wordInput.setText("Cat");
		favourite.noteInput.setText("purrs");
		favourite.findViewById(R.id.btnAdd).performClick();
		assertEquals(Arrays.asList("cat", "dog"), Activity1.favouriteWords);
		assertEquals("purrs", Activity1.favouriteMeanings.get(0));

		ListView list = (ListView) favourite.findViewById(R.id.listView1);
		// insertPos follows the typed text: "do" sorts before "dog" and gives 1, "zzz" sorts after
		// both and gives 2.
		favourite.wordInput.setText("do");
		assertEquals(1, Favourite.insertPos);
		favourite.wordInput.setText("zzz");
		assertEquals(2, Favourite.insertPos);
		shadowOf(list).performItemClick(1);
		assertEquals("dog", favourite.wordInput.getText().toString());
		// Clicking a row fills the word and the unescaped note.
		assertEquals("a pet\nbarks \\ loud", favourite.noteInput.getText().toString());

		// read back on the next start: the note in the result page, the word in the suggestions
		Activity1 next = restartMain();
		enter(next.queryInput, "dog");
		// The note's newline is shown as a br tag, next to a Favourite marker in the page.
		assertTrue(page(next.resultView).contains("value=\"Favourite\"") && page(next.resultView).contains("a pet<br>barks \\ loud"));
		next.queryInput.setText("ca");
		waitFor(() -> next.listItems.contains("cat"));
	}

	@Test
	public void deleteOneOrAllAfterAConfirmation() throws Exception {
		// The file is written before the start so the Favourite screen loads three entries.
		write("Settings/favourite", "cat\tmeows\r\ncow\tmoos\r\ndog\tbarks\r\n");
		startWithWords();
		// The "tu" extra "COW" matches the stored "cow" despite the case, so Delete removes it
		// after confirmation.
		Favourite favourite = start(Favourite.class, new Intent().putExtra("tu", "COW"));
		favourite.findViewById(R.id.btnDel).performClick();
		confirm();
		assertEquals(Arrays.asList("cat", "dog"), Activity1.favouriteWords);
		assertEquals("cat\tmeows\r\ndog\tbarks\r\n", file("favourite"));

		// Delete all ignores the typed word; after confirmation both the list and the file are
		// empty.
		favourite.wordInput.setText("x");
		favourite.findViewById(R.id.btnDelAll).performClick();
		confirm();
		assertEquals(0, Activity1.favouriteWords.size());
		assertEquals("", file("favourite"));
	}

	@Test
	public void aLongPressReturnsTheWordWithItsNote() throws Exception {
		write("Settings/favourite", "dog\tmy dog\r\n");
		Activity1 main = startWithWords();
		main.findViewById(R.id.btnfavourite).performClick();
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		Favourite favourite = start(Favourite.class, open.intent);
		ListView list = (ListView) favourite.findViewById(R.id.listView1);
		// Running the looper lets the list lay out its rows, so getChildAt(0) returns a view.
		idle();
		// The long-press listener is called directly for row 0. It finishes Favourite with a
		// result that makes main show the stored note and the dictionary meaning together.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		assertTrue(favourite.isFinishing());
		shadowOf(main).receiveResult(open.intent, shadowOf(favourite).getResultCode(), shadowOf(favourite).getResultIntent());
		assertEquals("dog", main.queryInput.getText().toString());
		assertTrue(page(main.resultView).contains("my dog") && page(main.resultView).contains("con cho"));
	}
}
