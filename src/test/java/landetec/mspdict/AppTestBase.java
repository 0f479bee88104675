/*
 * Base for the app's Robolectric tests. prepareDevice resets storage, preferences and Activity1's
 * static state before each test, and closeActivities tears down every screen started through
 * start. The write helpers produce binary dictionary, voice and spelling files in the data folder.
 * A test writes its data, calls startMain, drives the UI, and uses idle or waitFor to let posted
 * and background work finish.
 */
package landetec.mspdict;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app as a device would: storage mounted, the data folder saved as the Path
 * preference. Data files are written in the formats the readers describe.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/** The data folder: target/test-data/<test class>/mSPDict, fresh for every test. */
	protected File data;
	/**
	 * Every controller made by start, kept so closeActivities can run each screen through pause,
	 * stop and destroy.
	 */
	private final List<ActivityController<?>> controllers = new ArrayList<>();

	@Before
	public void prepareDevice() throws IOException {
		// a device's storage stays where it is, as the app's static paths expect
		File sdcard = new File("target/test-data/sdcard").getAbsoluteFile();
		// Deleting then recreating gives each test an empty card; the card path itself is shared
		// by all test classes.
		deleteTree(sdcard);
		sdcard.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The class name in the path keeps classes apart, and within a class each test wipes the
		// folder first.
		data = new File("target/test-data/" + getClass().getSimpleName() + "/mSPDict").getAbsoluteFile();
		deleteTree(data);
		new File(data, "Dicts").mkdirs();
		// all twelve options, as the Setting screen writes them: US, medium, ..., SoundPool on
		write("Settings/Setting", "0\0medium\0" + "0\0" + "0\0" + "0\0" + "1\0" + "1\0" + "1\0" + "1\0" + "1\0" + "0\0" + "1");
		// Points the app at this folder through the same preference Setting.savePath writes.
		usePath(data.getPath());
		// Static fields keep their values from one test to the next, so values left by an earlier
		// test are cleared here before any screen starts.
		Activity1.currentDictionary = null;
		Activity1.licensed = null;
		Activity1.pendingQuery = null;
		Activity1.stemRules.clear();
		Activity1.spellingSeparators = null;
	}

	@After
	public void closeActivities() {
		for (ActivityController<?> controller : controllers) {
			try {
				// A controller whose screen already finished or was destroyed may throw;
				// swallowing that lets the rest still close.
				controller.pause().stop().destroy();
			} catch (RuntimeException alreadyGone) {
			}
		}
		controllers.clear();
	}

	/** Closes every screen, then starts the main screen anew, as the next start of the app. */
	Activity1 restartMain() {
		closeActivities();
		return startMain();
	}

	/** Pauses and resumes a started screen, as when a screen opened from it closes. */
	void comeBack(Activity screen) {
		for (ActivityController<?> controller : controllers) {
			// Matches by identity, so only that exact screen's onPause and onResume run.
			if (controller.get() == screen) {
				controller.pause().resume();
			}
		}
	}

	static void usePath(String folder) {
		// Mode 0 is Context.MODE_PRIVATE, as in Setting.savePath. commit writes before the caller
		// goes on to start a screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("Path", 0).edit().putString("path", folder).commit();
	}

	static void deleteTree(File file) {
		// listFiles returns null for a plain file or a missing path, ending the recursion.
		// Children go first because File.delete does not remove a non-empty directory.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}

	File write(String relative, String text) throws IOException {
		File file = new File(data, relative);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	<T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.add(controller);
		return controller.get();
	}

	Activity1 startMain() {
		return start(Activity1.class, null);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for work done on the app's own threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 250 rounds of 20 ms, about five seconds, before the assertion fails with "timed
		// out".
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Types the text and presses Enter through the box's own key listener. */
	static void enter(EditText box, String text) {
		box.setText(text);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	static String page(WebView view) {
		return shadowOf(view).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	private static Map<String, byte[]> entries(String... wordsAndDefinitions) {
		// A case-insensitive TreeMap writes words in that order. It merges keys that differ only
		// in case, keeping the first spelling with the last definition.
		Map<String, byte[]> entries = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		for (int i = 0; i < wordsAndDefinitions.length; i += 2) {
			entries.put(wordsAndDefinitions[i], wordsAndDefinitions[i + 1].getBytes(StandardCharsets.UTF_8));
		}
		return entries;
	}

	/** .mspd / .sspd: magic, int description offset, entries, short-prefixed name, int offsets. */
	static void writeDict(File file, String name, Map<String, byte[]> entries) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The 7-byte magic is followed by a placeholder int at bytes 7 to 10, patched once the
		// description offset is known.
		out.writeBytes("mSPDict");
		out.writeInt(0);
		List<Integer> offsets = new ArrayList<>();
		for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
			offsets.add(out.size());
			byte[] word = entry.getKey().getBytes(StandardCharsets.UTF_8);
			out.writeShort(word.length);
			out.write(word);
			out.writeInt(entry.getValue().length);
			out.write(entry.getValue());
		}
		// Example: one entry "cat"/"con meo" starts at 11 and takes 2 + 3 + 4 + 7 = 16 bytes, so
		// the description offset is 27.
		int descriptionOffset = out.size();
		byte[] title = name.getBytes(StandardCharsets.UTF_8);
		out.writeShort(title.length);
		out.write(title);
		for (int offset : offsets) {
			out.writeInt(offset);
		}
		byte[] all = bytes.toByteArray();
		// Big-endian, like DataOutputStream.writeInt; 27 is written as 0, 0, 0, 27.
		all[7] = (byte) (descriptionOffset >> 24);
		all[8] = (byte) (descriptionOffset >> 16);
		all[9] = (byte) (descriptionOffset >> 8);
		all[10] = (byte) descriptionOffset;
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), all);
	}

	void writeDict(String stem, String name, String... wordsAndDefinitions) throws IOException {
		writeDict(new File(data, "Dicts/" + stem + ".mspd"), name, entries(wordsAndDefinitions));
	}

	/** .mspd_index + .mspd_data: entries hold a long data offset and an int length. */
	void writeIndexedDict(String stem, String name, String... wordsAndDefinitions) throws IOException {
		ByteArrayOutputStream dataBytes = new ByteArrayOutputStream();
		DataOutputStream dataOut = new DataOutputStream(dataBytes);
		// The data file opens with the same 7-byte magic, so the first definition's data offset is
		// 7.
		dataOut.writeBytes("mSPD001");
		ByteArrayOutputStream indexBytes = new ByteArrayOutputStream();
		DataOutputStream index = new DataOutputStream(indexBytes);
		index.writeBytes("mSPD001");
		// Two 8-byte slots follow the magic. Only the first is patched with the description offset
		// below; the second stays 0.
		index.writeLong(0);
		index.writeLong(0);
		List<Long> offsets = new ArrayList<>();
		for (Map.Entry<String, byte[]> entry : entries(wordsAndDefinitions).entrySet()) {
			offsets.add((long) index.size());
			byte[] word = entry.getKey().getBytes(StandardCharsets.UTF_8);
			index.writeShort(word.length);
			index.write(word);
			index.writeLong(dataOut.size());
			index.writeInt(entry.getValue().length);
			dataOut.write(entry.getValue());
		}
		// Example: "cat"/"con meo" sits at 23 (7 + 8 + 8) and takes 2 + 3 + 8 + 4 = 17 bytes, so
		// the description starts at 40.
		long descriptionOffset = index.size();
		byte[] title = name.getBytes(StandardCharsets.UTF_8);
		// The title length here is an int, where writeDict uses a short.
		index.writeInt(title.length);
		index.write(title);
		for (long offset : offsets) {
			index.writeLong(offset);
		}
		byte[] all = indexBytes.toByteArray();
		// Big-endian long written into bytes 7 to 14: i = 0 takes the top byte with shift 56, and
		// i = 7 the lowest.
		for (int i = 0; i < 8; i++) {
			all[7 + i] = (byte) (descriptionOffset >> (56 - 8 * i));
		}
		// The Dicts folder comes from prepareDevice; this method creates no folders.
		Files.write(new File(data, "Dicts/" + stem + ".mspd_index").toPath(), all);
		Files.write(new File(data, "Dicts/" + stem + ".mspd_data").toPath(), dataBytes.toByteArray());
	}

	/** Voice dictionary: one clip "word.<extension>" per word. */
	void writeVoices(String stem, String name, String extension, byte[] clip, String... words) throws IOException {
		// Entry names carry the extension, so "cat" with "mp3" is stored as "cat.mp3", and every
		// word gets the same clip bytes.
		Map<String, byte[]> entries = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		for (String word : words) {
			entries.put(word + "." + extension, clip);
		}
		writeDict(new File(data, "Sounds/" + stem + ".sspd"), name, entries);
	}

	/** FuzzyWordSearcher's list: short 27, then per word the shared prefix, byte length, UTF-8. */
	void writeSpellList(String... sortedWords) throws IOException {
		File file = new File(data, "Settings/en-US.spell");
		file.getParentFile().mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeShort(27);
			String previous = "";
			for (String word : sortedWords) {
				int shared = 0;
				// Counts shared leading chars, not bytes. "cat" then "cats" writes 3, and the
				// first word writes 0 against the empty previous word.
				while (shared < Math.min(previous.length(), word.length()) && previous.charAt(shared) == word.charAt(shared)) {
					shared++;
				}
				byte[] bytes = word.getBytes(StandardCharsets.UTF_8);
				out.writeShort(shared);
				out.writeShort(bytes.length);
				out.write(bytes);
				previous = word;
			}
		}
	}
}
