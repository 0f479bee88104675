/*
 * Covers the list of online services, its text editor, and the advanced search over dictionary
 * words. A service is a "name|url" line in which every "<word>" is replaced by the trimmed query.
 * The editor saves its text as typed but keeps only the valid lines in Activity1.onlineServices.
 * Advanced search runs on a worker thread and ends with a toast, which the search helper waits for
 * before reading the adapter.
 */
package landetec.mspdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OnlineAdvancedSearchTest extends AppTestBase {
	@Test
	public void aTappedServiceOpensItsUrlForTheWord() throws Exception {
		writeDict("enVi", "English-Vietnamese", "cat", "con meo");
		write("Settings/Online", "First|http://first.example/?q=<word>\nSecond|http://second.example/<word>/<word>\n");
		Activity1 main = startMain();
		// Spaces around the query are trimmed, and both placeholders in the second URL are filled.
		main.queryInput.setText(" cat ");
		main.findViewById(R.id.btnTranslate).performClick();
		Web web = start(Web.class, shadowOf(main).getNextStartedActivity());
		ListView services = (ListView) web.findViewById(R.id.listView1);
		assertEquals("Second", services.getItemAtPosition(1));
		shadowOf(services).performItemClick(1);
		Intent view = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://second.example/cat/cat", view.getDataString());

		// The Online button opens the editor and closes this list.
		web.findViewById(R.id.btnOnline).performClick();
		assertEquals(Online.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
		assertTrue(web.isFinishing());
	}

	@Test
	public void theOnlineEditorSavesAndReloadsTheServices() throws Exception {
		writeDict("enVi", "English-Vietnamese", "cat", "con meo");
		startMain();
		Online online = start(Online.class, null);
		assertTrue(online.contentView.getText().toString().startsWith("-Vdict|http://m.vdict.com"));
		// The first line is kept; the one with an empty name and the one with no separator are
		// dropped from the list but still saved in the file.
		online.contentView.setText("Mine|http://mine.example/<word>\n|http://nameless.example\nno separator");
		online.findViewById(R.id.btnSave).performClick();
		assertEquals(Arrays.asList("Mine|http://mine.example/<word>"), Activity1.onlineServices);
		assertEquals("Mine|http://mine.example/<word>\n|http://nameless.example\nno separator",
				new String(Files.readAllBytes(new File(data, "Settings/Online").toPath()), "UTF-8"));

		Online again = start(Online.class, null);
		// Saving text with no valid line leaves two default services.
		again.contentView.setText("nothing valid");
		again.findViewById(R.id.btnSave).performClick();
		assertEquals(2, Activity1.onlineServices.size());
		assertTrue(Activity1.onlineServices.get(1).startsWith("Tratu.vn|"));

		Online closed = start(Online.class, null);
		// Close discards the edit, so the list keeps two services.
		closed.contentView.setText("Other|http://other.example");
		closed.findViewById(R.id.btnClose).performClick();
		assertEquals(2, Activity1.onlineServices.size());
	}

	/**
	 * Each word's meaning is "meaning of" plus the word. Main looks up "cat" first, so
	 * AdvancedSearch opens with its query box already filled.
	 */
	private AdvancedSearch openSearch(String... words) throws Exception {
		String[] entries = new String[words.length * 2];
		for (int i = 0; i < words.length; i++) {
			entries[2 * i] = words[i];
			entries[2 * i + 1] = "meaning of " + words[i];
		}
		writeDict("enVi", "English-Vietnamese", entries);
		Activity1 main = startMain();
		enter(main.queryInput, "cat");
		main.findViewById(R.id.btnAdvancedSearch).performClick();
		AdvancedSearch search = start(AdvancedSearch.class, shadowOf(main).getNextStartedActivity());
		assertEquals("cat", search.queryInput.getText().toString());
		return search;
	}

	/**
	 * The mode is a spinner position: the test uses 0 for approximate, 1 for wildcard and 2 for
	 * regular expression. Resetting toasts first makes the wait end only on this search's toast.
	 */
	private static List<String> search(AdvancedSearch search, int mode, String query) throws Exception {
		search.modeSpinner.setSelection(mode);
		search.queryInput.setText(query);
		ShadowToast.reset();
		search.findViewById(R.id.btnSearch).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		List<String> results = new ArrayList<>();
		for (int i = 0; i < search.resultAdapter.getCount(); i++) {
			results.add((String) search.resultAdapter.getItem(i));
		}
		return results;
	}

	@Test
	public void approximateWildcardAndRegularExpressionSearches() throws Exception {
		AdvancedSearch search = openSearch("bat", "cat", "coat", "cut", "dog", "scatter");
		// Each of the four results is one edit from "cat"; "dog" and "scatter" are further away.
		assertEquals(Arrays.asList("bat", "cat", "coat", "cut"), search(search, 0, "cat"));
		assertEquals("4 results", ShadowToast.getTextOfLatestToast());
		// "?" stands for one letter and "*" for any run, matched against the whole word, so "c?t"
		// skips "coat" and "*c*t*" takes "scatter".
		assertEquals(Arrays.asList("cat", "cut"), search(search, 1, "c?t"));
		assertEquals(Arrays.asList("cat", "coat", "cut", "scatter"), search(search, 1, "*c*t*"));
		// The pattern must also match the whole word. "c(" does not compile, which leaves no rows
		// and an error toast.
		assertEquals(Arrays.asList("coat"), search(search, 2, "co.+"));
		assertEquals(0, search(search, 2, "c(").size());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));

		search(search, 1, "d*");
		idle();
		// Clicking a result opens the Color popup with the word in "tu".
		shadowOf(search.resultList).performItemClick(0);
		Intent popup = shadowOf(search).getNextStartedActivity();
		assertEquals(Color.class.getName(), popup.getComponent().getClassName());
		assertEquals("dog", popup.getStringExtra("tu"));
	}

	@Test
	public void theSearchStopsAt200AndOnCancel() throws Exception {
		// The 250 words w000 to w249 all match "w.*", so the search stops after 200 rows with a
		// toast.
		String[] words = new String[250];
		for (int i = 0; i < words.length; i++) {
			words[i] = String.format("w%03d", i);
		}
		AdvancedSearch search = openSearch(words);
		assertEquals(200, search(search, 2, "w.*").size());
		assertEquals("Stop, because more than 200 results", ShadowToast.getTextOfLatestToast());

		// A second search is cancelled from its progress dialog, which sets the thread's status to
		// 0 and lets it end within the five-second join.
		search.findViewById(R.id.btnSearch).performClick();
		idle();
		search.progressDialog.cancel();
		idle();
		assertEquals(0, search.searchThread.status);
		search.searchThread.join(5000);
		assertFalse(search.searchThread.isAlive());
	}
}
