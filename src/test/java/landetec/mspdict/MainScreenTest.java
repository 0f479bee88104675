/*
 * Exercises the main lookup screen: merged suggestions from every dictionary and the favourites,
 * lookup on Enter with its history, stemming and fuzzy suggestions, and links in the result page.
 * It also covers words passed in by other apps, the options menu, and first-run extraction of an
 * archive found under the storage root. Tests build one plain and one indexed dictionary, so the
 * suggestions merge both formats. Background work is awaited with waitFor, and idle runs the
 * looper so rows are laid out before they are read. History, data folder and storage root are
 * static on Activity1 and are read directly.
 */
package landetec.mspdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {
	/**
	 * Both dictionaries contain "cat" with different meanings, and "Cab" is capitalised, so
	 * merging must drop the duplicate and order words without regard to case.
	 */
	private Activity1 startWithWords() throws IOException {
		writeDict("enVi", "English-Vietnamese", "apple", "qua tao", "cat", "con meo", "dog", "con cho");
		writeIndexedDict("enEn", "English-English", "Cab", "a taxi", "cat", "a small pet", "cow", "a farm animal");
		return startMain();
	}

	@Test
	public void typingFillsTheSuggestionsOfEveryDictionaryAndTheFavourites() throws Exception {
		write("Settings/favourite", "camel\thas a hump\r\n");
		Activity1 main = startWithWords();
		main.queryInput.setText("ca");
		waitFor(() -> !main.listItems.isEmpty());
		// "camel" comes from the favourites file, and "cat", present twice, is listed once. The
		// list starts at the prefix position and keeps going, so "cow" and "dog" follow while
		// "apple" is left out.
		assertEquals(Arrays.asList("Cab", "camel", "cat", "cow", "dog"), main.listItems);

		ListView list = main.resultListView;
		idle();
		// A long press on row 3 copies "cow" into the query box and keeps the list, child 0, on
		// screen; a plain click on row 2 looks "cat" up and shows the indexed dictionary's
		// meaning.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(3), 3, 3);
		assertEquals("cow", main.queryInput.getText().toString());
		assertEquals(0, main.viewFlipper.getDisplayedChild());
		shadowOf(list).performItemClick(2);
		assertEquals("cat", main.queryInput.getText().toString());
		assertTrue(page(main.resultView).contains("a small pet"));
	}

	@Test
	public void theShownRowsFollowTheNextPrefix() throws Exception {
		Activity1 main = startWithWords();
		main.queryInput.setText("ca");
		waitFor(() -> !main.listItems.isEmpty());
		idle();
		// A second prefix must refresh the drawn rows as well as listItems, so the first laid-out
		// row is read after idle.
		main.queryInput.setText("d");
		waitFor(() -> !main.listItems.isEmpty() && "dog".equals(main.listItems.get(0)));
		idle();
		assertEquals("dog", ((TextView) main.resultListView.getChildAt(0)).getText().toString());
	}

	@Test
	public void enterLooksUpAndPutsTheWordOnTopOfTheHistory() throws Exception {
		Activity1 main = startWithWords();
		enter(main.queryInput, "dog");
		assertTrue(page(main.resultView).contains("con cho"));
		enter(main.queryInput, "cow");
		// The newest word goes to index 0, and the History file holds each word followed by a NUL
		// character.
		assertEquals("cow", Activity1.historyList.get(0));
		assertEquals("cow\0dog\0", new String(Files.readAllBytes(new File(data, "Settings/History").toPath()), "UTF-8"));

		String shown = page(main.resultView);
		// A query of only spaces changes neither the page nor the history.
		enter(main.queryInput, "  ");
		assertEquals(shown, page(main.resultView));
		assertEquals(2, Activity1.historyList.size());
	}

	@Test
	public void aCutCompressedBlockReadsAsCorruptInsteadOfHanging() throws Exception {
		// Compresses a short text with zlib, checks that the whole stream inflates back, then cuts
		// it in half. Inflating the cut copy must return null. It runs on a daemon thread with a
		// five-second get, so a loop fails the test with a timeout and the thread cannot keep the
		// JVM alive.
		ByteArrayOutputStream zlib = new ByteArrayOutputStream();
		try (DeflaterOutputStream out = new DeflaterOutputStream(zlib)) {
			out.write("a small pet".getBytes(StandardCharsets.UTF_8));
		}
		assertEquals("a small pet", new String(DictBase.inflate(zlib.toByteArray()), StandardCharsets.UTF_8));
		byte[] cut = Arrays.copyOf(zlib.toByteArray(), zlib.size() / 2);
		FutureTask<byte[]> inflated = new FutureTask<>(() -> DictBase.inflate(cut));
		Thread reader = new Thread(inflated);
		reader.setDaemon(true);
		reader.start();
		assertNull(inflated.get(5, TimeUnit.SECONDS));
	}

	@Test
	public void stemmingRulesSuggestWordsWhenNothingMatches() throws Exception {
		// With these rules "undo" loses its "un" prefix and reaches "do", which alone gives a
		// definition. "cats." loses its trailing dot, then stripping "s" gives "cat" and replacing
		// "s" with "e" gives "cate", two hits that appear as suggestions.
		write("Settings/TuGanNhat", "stemming rules\n .,\n>0\ts\t\n<0\tun\t\n>0\ts\te\n");
		writeDict("d", "Dict", "cat", "con meo", "cate", "mon an", "do", "lam");
		Activity1 main = startMain();

		// prefix rule: one word found shows its definition
		enter(main.queryInput, "undo");
		assertTrue(page(main.resultView).contains("lam"));
		// suffix rules: two words found show the suggestions
		enter(main.queryInput, "cats.");
		String page = page(main.resultView);
		assertTrue(page, page.contains("Suggest words") && page.contains(">cat<") && page.contains(">cate<"));
	}

	@Test
	public void anUnknownSingleWordRunsTheFuzzySearch() throws Exception {
		writeSpellList("cat", "cot", "dog");
		Activity1 main = startWithWords();
		// "caat" is a single unknown word, so a fuzzy search over the spell list runs in the
		// background. "cat" is one deletion away and is suggested; "cot" needs a further change
		// and is not.
		enter(main.queryInput, "caat");
		waitFor(() -> page(main.resultView).contains("Suggest words"));
		assertTrue(page(main.resultView).contains(">cat<"));
		assertFalse(page(main.resultView).contains(">cot<"));

		// With no close word, the page reports that nothing was found.
		enter(main.queryInput, "zzzz");
		waitFor(() -> page(main.resultView).contains("Haven't any word"));
	}

	@Test
	public void linksInTheResultPage() throws Exception {
		writeSpellList("cat", "cot");
		Activity1 main = startWithWords();
		enter(main.queryInput, "cat");
		WebViewClient client = shadowOf(main.resultView).getWebViewClient();
		ShadowActivity shadow = shadowOf(main);
		// A bare word and the entry and bword schemes each start exactly one LookUp popup, with
		// the word in EXTRA_QUERY.
		for (String link : new String[] {"dog", "entry://dog", "bword://dog"}) {
			client.shouldOverrideUrlLoading(main.resultView, link);
			Intent popup = shadow.getNextStartedActivity();
			assertEquals("landetec.mspdict.LookUp", popup.getAction());
			assertEquals("dog", popup.getStringExtra("EXTRA_QUERY"));
			assertNull(shadow.getNextStartedActivity());
		}
		// Any other web link starts a VIEW intent carrying the link as its data.
		client.shouldOverrideUrlLoading(main.resultView, "http://example.org/cat");
		Intent browser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.org/cat", browser.getDataString());

		// The option scheme reruns the current word: "original" shows suggestions at once, while
		// "approximate" runs the fuzzy search in the background, hence waitFor.
		client.shouldOverrideUrlLoading(main.resultView, "option://original");
		assertTrue(page(main.resultView).contains("Suggest words"));
		client.shouldOverrideUrlLoading(main.resultView, "option://approximate");
		waitFor(() -> page(main.resultView).contains(">cot<"));
	}

	@Test
	public void showHideTogglesTheDictionaryBlocks() throws Exception {
		Activity1 main = startWithWords();
		enter(main.queryInput, "cat");
		View showHide = main.findViewById(R.id.btnShowHide);
		// The first click hides each dictionary block, a div whose id is the dictionary title; the
		// second click shows them all again.
		showHide.performClick();
		assertTrue(page(main.resultView).contains("<div style=\"display:none\" id=\"English-Vietnamese\""));
		showHide.performClick();
		assertFalse(page(main.resultView).contains("display:none"));
	}

	@Test
	public void clearFindAndBackToTheList() throws Exception {
		Activity1 main = startWithWords();
		enter(main.queryInput, "cat");
		View clear = main.findViewById(R.id.btnDelete);
		// A long press on the clear button opens Find with the current word and page.
		clear.performLongClick();
		Intent findIntent = shadowOf(main).getNextStartedActivity();
		Find find = start(Find.class, findIntent);
		assertEquals("cat", find.searchBox.getText().toString());
		assertTrue(page(find.webView).contains("con meo"));
		find.findViewById(R.id.btnSearch).performClick();
		assertEquals("cat", find.searchWord);
		find.findViewById(R.id.btnNext).performClick();
		find.findViewById(R.id.btnPrevious).performClick();
		find.findViewById(R.id.btnClear).performClick();
		find.searchBox.setText(" ");
		// -7 is set first to show that a blank search leaves pendingIndex untouched.
		find.pendingIndex = -7;
		find.findViewById(R.id.btnSearch).performClick();
		assertEquals(-7, find.pendingIndex);

		// A short click empties the query box and gives it focus.
		clear.performClick();
		assertEquals("", main.queryInput.getText().toString());
		assertTrue(main.queryInput.hasFocus());

		// Child 1 is the result page. Back flips to the list, child 0, instead of leaving, and a
		// tap on the query box after a lookup does the same.
		assertEquals(1, main.viewFlipper.getDisplayedChild());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, main.viewFlipper.getDisplayedChild());
		enter(main.queryInput, "cat");
		main.queryInput.performClick();
		assertEquals(0, main.viewFlipper.getDisplayedChild());
	}

	@Test
	public void aWordFromAnotherAppIsLookedUpAtStart() throws Exception {
		writeDict("enVi", "English-Vietnamese", "cat", "con meo");
		// Each extra, and the text of a SEND intent, supplies the starting word. The "Word" value
		// with a bracketed prefix and "dog:cat" still yields "cat".
		Intent[] intents = {new Intent().putExtra("tu", "cat"), new Intent().putExtra("Word", "[Trial] dog:cat"),
				new Intent().putExtra("HEADWORD", "cat"), new Intent().putExtra("Clipboard", "cat"),
				new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "cat")};
		for (Intent intent : intents) {
			Activity1 main = start(Activity1.class, intent);
			assertEquals("cat", main.queryInput.getText().toString());
			assertTrue(page(main.resultView).contains("con meo"));
		}

		// The EXTRA_ extras set the height, gravity and top margin of the root layout, and such a
		// start sets RESULT_OK.
		Activity1 main = start(Activity1.class, new Intent().putExtra("EXTRA_QUERY", "cat").putExtra("EXTRA_HEIGHT", 200)
				.putExtra("EXTRA_GRAVITY", Gravity.BOTTOM).putExtra("EXTRA_MARGIN_TOP", 9));
		assertTrue(page(main.resultView).contains("con meo"));
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) main.findViewById(R.id.linearLayout).getLayoutParams();
		assertEquals(200, params.height);
		assertEquals(Gravity.BOTTOM, params.gravity);
		assertEquals(9, params.topMargin);
		assertEquals(Activity1.RESULT_OK, shadowOf(main).getResultCode());
	}

	@Test
	public void mainMenu() throws Exception {
		Activity1 main = startWithWords();
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		assertEquals(5, menu.size());

		main.queryInput.setText("cat");
		ShadowActivity shadow = shadowOf(main);
		shadow.clickMenuItem(R.id.selecttext);
		// Select text shows only a toast. Translate opens a link ending in the word's query. About
		// starts for a result with code 100, and the clipboard item opens ClipboardManagerActivity
		// and finishes main.
		assertEquals("Select text", ShadowToast.getTextOfLatestToast());
		shadow.clickMenuItem(R.id.googletrans);
		assertTrue(shadow.getNextStartedActivity().getDataString().endsWith("q=cat"));
		shadow.clickMenuItem(R.id.about);
		ShadowActivity.IntentForResult about = shadow.getNextStartedActivityForResult();
		assertEquals(About.class.getName(), about.intent.getComponent().getClassName());
		assertEquals(100, about.requestCode);
		shadow.clickMenuItem(R.id.clipboardmanager);
		assertEquals(ClipboardManagerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	/**
	 * Builds a zip at the fixed path under storageRoot that a start without data looks for.
	 * Entries ending in "/" get no body, and each file entry gets the bytes of the enVi
	 * dictionary, so writeDict must run first.
	 */
	private File obb(String... entries) throws IOException {
		File obb = new File(Activity1.storageRoot, "Android/obb/landetec.mspdict/main.53.landetec.mspdict.obb");
		obb.getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
			for (String entry : entries) {
				zip.putNextEntry(new ZipEntry(entry));
				if (!entry.endsWith("/")) {
					zip.write(Files.readAllBytes(new File(data, "Dicts/enVi.mspd").toPath()));
				}
			}
		}
		return obb;
	}

	@Test
	public void firstRunUnzipsTheObbFileAndTheNextStartLoadsIt() throws Exception {
		writeDict("enVi", "English-Vietnamese", "cat", "con meo");
		// the archive lists no entry for the Dicts folder
		obb("mSPDict/", "mSPDict/Dicts/enVi.mspd");
		// Pointing the data path at a folder that does not exist makes the start fall back to the
		// archive.
		usePath(new File(data, "missing").getPath());

		Activity1 first = startMain();
		// Extraction runs in the background and ends with a toast and the activity finishing.
		waitFor(() -> "The data is ready, please re-open the program".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(first.isFinishing());

		Activity1 next = startMain();
		// The next start finds the extracted folder and records it as dataFolder.
		assertEquals(new File(Activity1.storageRoot, "mSPDict").getPath(), new File(Activity1.dataFolder).getPath());
		enter(next.queryInput, "cat");
		assertTrue(page(next.resultView).contains("con meo"));
	}

	@Test
	public void aZipEntryOutsideTheFolderFailsTheExtraction() throws Exception {
		writeDict("enVi", "English-Vietnamese", "cat", "con meo");
		// An entry whose name climbs out with ".." must abort the extraction with an error toast
		// and leave nothing outside storageRoot.
		obb("mSPDict/", "mSPDict/../../outside.mspd");
		usePath(new File(data, "missing").getPath());

		startMain();
		waitFor(() -> "Error in extracting the data".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(Activity1.storageRoot, "../outside.mspd").exists());
	}

	@Test
	public void withNoDataTheDialogOpensTheDownloadPage() throws Exception {
		// With neither data nor archive a dialog appears; its positive button starts a VIEW intent
		// and finishes the activity.
		usePath(new File(data, "missing").getPath());
		Activity1 main = startMain();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
		assertTrue(main.isFinishing());
	}
}
