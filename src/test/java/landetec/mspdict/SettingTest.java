/*
 * Drives the options screen Setting from the main screen, and the two screens it opens:
 * FileBrowser for the data folder and ManagerDicts for the chosen dictionaries. Each test writes
 * its dictionary, voice and options files first and starts the main screen after. It then reads
 * back what was saved: the file Settings/Setting, the "Path" shared preferences and
 * Settings/ManagerDict. Robolectric only records an activity started for a result, so each test
 * builds the next screen from the recorded intent and hands the answer back with receiveResult.
 * Activity1's static fields carry the options between screens and across a restart, and the
 * asserts read them there.
 */
package landetec.mspdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTestBase {
	/**
	 * Builds Setting from the intent the settings button started. Request code 5 is checked here
	 * because receiveResult later finds that code again through the same intent.
	 */
	private Setting openSetting(Activity1 main) {
		main.findViewById(R.id.btnSetting).performClick();
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(5, open.requestCode);
		return start(Setting.class, open.intent);
	}

	private static CheckBox box(Activity screen, int id) {
		return (CheckBox) screen.findViewById(id);
	}

	/**
	 * Walks the adapter up to getCount, so rows scrolled off the screen are included too.
	 */
	private static List<String> items(ListView list) {
		List<String> items = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			items.add((String) list.getItemAtPosition(i));
		}
		return items;
	}

	@Test
	public void savedOptionsAreReadBackAfterTheRestart() throws Exception {
		writeDict("enVi", "English-Vietnamese", "cat", "con meo");
		writeVoices("a", "Voice A", "mp3", new byte[] {1}, "cat");
		writeVoices("b", "Voice B", "mp3", new byte[] {2}, "cat");
		Activity1 main = startMain();
		Setting setting = openSetting(main);
		Spinner font = (Spinner) setting.findViewById(R.id.spinnerFont);
		// The values before any save are a medium font, images shown, zoom off, and the path
		// button showing the current data folder.
		assertEquals("medium", font.getSelectedItem());
		assertTrue(box(setting, R.id.checkImages).isChecked());
		assertFalse(box(setting, R.id.checkZoom).isChecked());
		assertEquals(data.getPath(), setting.pathButton.getText().toString());

		((Spinner) setting.findViewById(R.id.spinnerLanguage)).setSelection(1);
		font.setSelection(3);
		((Spinner) setting.findViewById(R.id.spinnerVoice)).setSelection(1);
		// Each toggle flips a box from its starting value, so all six of these options are saved
		// opposite to how they began.
		for (int id : new int[] {R.id.checkFont, R.id.checkZoom, R.id.checkImages, R.id.checkSoundPool, R.id.checkAutoSpeak, R.id.checkSuggestions}) {
			box(setting, id).toggle();
		}
		setting.findViewById(R.id.btnSave).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
		// The file holds twelve NUL-separated fields with no trailing separator, and the font is
		// stored by name ("large"). Any change in field order or encoding fails this comparison.
		assertEquals("1\0large\0" + "1\0" + "0\0" + "1\0" + "0\0" + "0\0" + "1\0" + "1\0" + "0\0" + "1\0" + "0",
				new String(Files.readAllBytes(new File(data, "Settings/Setting").toPath()), "UTF-8"));

		// Passing the intent Setting was started with lets Robolectric pair the OK result with
		// request code 5. The main screen then finishes, and restartMain builds a new one.
		shadowOf(main).receiveResult(setting.getIntent(), Activity.RESULT_OK, null);
		assertTrue(main.isFinishing());
		// Both statics are set away from the saved values (large, images off) before the restart.
		// The asserts below then prove the file was read, not that old values stayed in place.
		Activity1.fontSize = "small";
		Activity1.showImages = true;
		restartMain();
		assertEquals(1, Activity1.ttsLanguageIndex);
		assertEquals("large", Activity1.fontSize);
		assertEquals(1, Activity1.selectedVoice);
		assertTrue(Activity1.customFont && Activity1.autoSpeak);
		assertFalse(Activity1.zoomControls || Activity1.showImages || Activity1.useSoundPool || Activity1.showSuggestions);
	}

	@Test
	public void withSuggestionsOffTypingLeavesTheListEmpty() throws Exception {
		// A saved options file in the same twelve-field layout, written before the start so the
		// main screen reads it. As the test's name says, it has suggestions off.
		write("Settings/Setting", "0\0medium\0" + "0\0" + "0\0" + "0\0" + "1\0" + "1\0" + "1\0" + "1\0" + "1\0" + "0\0" + "0");
		writeDict("enVi", "English-Vietnamese", "cat", "con meo");
		Activity1 main = startMain();
		main.queryInput.setText("ca");
		// Real time passes before idle, so a suggestion fill that is delayed or run off the main
		// thread has had the chance to post its rows. An empty list afterwards shows none came.
		Thread.sleep(800);
		idle();
		assertTrue(main.listItems.isEmpty());
	}

	/**
	 * Finds the row by its shown text, such as "aFolder/" or ".. ". A missing name fails with that
	 * name as the message instead of clicking position -1.
	 */
	private static void tap(FileBrowser browser, String name) {
		int position = browser.listAdapter.getPosition(name);
		assertTrue(name, position >= 0);
		shadowOf(browser.fileList).performItemClick(position);
	}

	@Test
	public void aFolderChosenWithTheFileBrowserIsTheNextDataFolder() throws Exception {
		writeDict("enVi", "English-Vietnamese", "cat", "con meo");
		// The data field points at the sibling folder "other" only long enough for writeDict to
		// put a French dictionary there. It is then restored, so the main screen still starts on
		// the first folder.
		File other = new File(data.getParentFile(), "other");
		File first = data;
		data = other;
		writeDict("frVi", "French-Vietnamese", "chat", "con meo");
		new File(other, "Readme.txt").createNewFile();
		new File(other, "aFolder").mkdirs();
		data = first;

		Setting setting = openSetting(startMain());
		setting.pathButton.performClick();
		ShadowActivity.IntentForResult browse = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(10, browse.requestCode);
		// With the root at "/", the browser starts at the top of the file system, and the loop
		// below taps one folder per path segment. substring(1) drops the leading slash, so
		// "/tmp/x/other" gives "tmp", "x", "other".
		FileBrowser.rootPath = "/";
		FileBrowser browser = start(FileBrowser.class, browse.intent);
		for (String part : other.getPath().substring(1).split("/")) {
			tap(browser, part + "/");
		}
		// Folders carry a trailing slash and the parent row reads ".. " with a trailing space. The
		// parent comes first, then folders, then files.
		assertEquals(Arrays.asList(".. ", "aFolder/", "Dicts/", "Readme.txt"), items(browser.fileList));
		tap(browser, "Readme.txt");
		assertEquals("Readme.txt", ShadowToast.getTextOfLatestToast());
		// a file tapped leaves the folder as it was
		tap(browser, "aFolder/");
		// The empty folder shows only the parent row. Tapping that row returns to other, so Choose
		// answers with other's path in the extra "result".
		assertEquals(Arrays.asList(".. "), items(browser.fileList));
		tap(browser, ".. ");
		browser.findViewById(R.id.btnChoose).performClick();
		assertEquals(other.getPath(), shadowOf(browser).getResultIntent().getStringExtra("result"));

		// Hands the browser's result intent back under request code 10, which receiveResult finds
		// through browse.intent.
		shadowOf(setting).receiveResult(browse.intent, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
		assertEquals(other.getPath(), setting.pathButton.getText().toString());
		setting.findViewById(R.id.btnSave).performClick();
		// Save stores the folder in the "Path" preferences under "path", the same entry StartApp
		// fills before a start.
		assertEquals(other.getPath(), RuntimeEnvironment.getApplication().getSharedPreferences("Path", 0).getString("path", null));

		// The French word exists only in the other folder. Finding it after the restart shows the
		// main screen now loads from there.
		Activity1 next = restartMain();
		enter(next.queryInput, "chat");
		assertTrue(page(next.resultView).contains("French-Vietnamese"));
	}

	/**
	 * Three dictionaries exist, but Settings/ManagerDict names only enVi and enEn, each ended by a
	 * NUL. So the manager opens with those two chosen and frVi among the others. It is started
	 * with request code 19.
	 */
	private ManagerDicts openManager() throws IOException {
		writeDict("enVi", "English-Vietnamese", "cat", "con meo");
		writeIndexedDict("enEn", "English-English", "cat", "a small pet", "cow", "a farm animal");
		writeDict("frVi", "French-Vietnamese", "chat", "con meo");
		write("Settings/ManagerDict", "enVi\0enEn\0");
		Setting setting = openSetting(startMain());
		setting.findViewById(R.id.btnManage).performClick();
		ShadowActivity.IntentForResult manage = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(19, manage.requestCode);
		return start(ManagerDicts.class, manage.intent);
	}

	@Test
	public void theManagerSavesTheChosenDictionaries() throws Exception {
		ManagerDicts manager = openManager();
		ListView chosen = (ListView) manager.findViewById(R.id.listDicts);
		ListView others = (ListView) manager.findViewById(R.id.listFiles);
		assertEquals(Arrays.asList("enVi", "enEn"), items(chosen));
		assertEquals(Arrays.asList("frVi"), items(others));

		idle();
		// Clicking a chosen row takes it out, and clicking a row of the other list appends it. So
		// enVi leaves and frVi lands after enEn.
		shadowOf(chosen).performItemClick(0);
		idle();
		shadowOf(others).performItemClick(0);
		assertEquals(Arrays.asList("enEn", "frVi"), items(chosen));
		manager.findViewById(R.id.btnSave).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
		// The saved list keeps the chosen order and ends every name with a NUL, the last one
		// included.
		assertEquals("enEn\0frVi\0", new String(Files.readAllBytes(new File(data, "Settings/ManagerDict").toPath()), "UTF-8"));
		// The save also reloads Activity1.dictionaries in that order, which puts French-Vietnamese
		// second.
		assertEquals(2, Activity1.dictionaries.size());
		assertEquals("French-Vietnamese", Activity1.dictionaries.get(1).info.name);
	}

	@Test
	public void afterASaveTheSuggestionsStillFill() throws Exception {
		writeDict("enVi", "English-Vietnamese", "cat", "con meo");
		// The favourite line is a word and its meaning split by a tab. After a save that changes
		// nothing, the suggestions must still list camel ahead of the dictionary word cat.
		write("Settings/favourite", "camel\thas a hump\r\n");
		Activity1 main = startMain();
		Setting setting = openSetting(main);
		setting.findViewById(R.id.btnManage).performClick();
		ManagerDicts manager = start(ManagerDicts.class, shadowOf(setting).getNextStartedActivityForResult().intent);
		manager.findViewById(R.id.btnSave).performClick();

		main.queryInput.setText("ca");
		waitFor(() -> main.listItems.equals(Arrays.asList("camel", "cat")));
	}

	@Test
	public void anEmptyChoiceIsRefusedAndALongPressDescribes() throws Exception {
		ManagerDicts manager = openManager();
		ListView chosen = (ListView) manager.findViewById(R.id.listDicts);
		ListView others = (ListView) manager.findViewById(R.id.listFiles);
		idle();
		// The listener is called by hand for row 0 (frVi) with the view getChildAt(0) returns,
		// which is null until the list has laid out its rows. The message gives the word count, 1
		// for the single entry chat, and then the name.
		others.getOnItemLongClickListener().onItemLongClick(others, others.getChildAt(0), 0, 0);
		assertEquals("1 words\nDescription:\nFrench-Vietnamese", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowDialog.getLatestDialog().dismiss();

		// Each click takes row 0 out, so the count falls until the list is empty.
		while (chosen.getCount() > 0) {
			idle();
			shadowOf(chosen).performItemClick(0);
		}
		manager.findViewById(R.id.btnSave).performClick();
		assertEquals("Please choose at least one dictionary", ShadowToast.getTextOfLatestToast());
		assertFalse(manager.isFinishing());
		// The refused save leaves the manager open and Activity1.dictionaries at the two loaded at
		// start.
		assertEquals(2, Activity1.dictionaries.size());

		manager.findViewById(R.id.btnCancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(manager).getResultCode());
	}
}
