/*
 * Checks how the main screen and the screen opened by the LookUp intent play a word's sound. Voice
 * A holds dog, Voice B holds cat and cow, and Voice C holds cat, so "moon" has no voice, "dog" has
 * one and "cat" has two. The chosen clip ends up in the file temp in the data folder, which
 * played() reads to tell the voices apart. Activity1's static selectedVoice is a position among
 * the voice dictionaries. Saved options files change the player and auto speak.
 */
package landetec.mspdict;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ImageButton;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

public class SpeechTest extends AppTestBase {
	/**
	 * Each clip differs, so the bytes in temp show which voice played.
	 */
	static final byte[] CLIP_A = {1, 1}, CLIP_B = {2, 2}, CLIP_C = {3, 3};

	private Activity1 startWithVoices() throws IOException {
		writeDict("enVi", "English-Vietnamese", "cat", "con meo", "dog", "con cho", "cow", "con bo");
		writeVoices("a", "Voice A", "mp3", CLIP_A, "dog");
		writeVoices("b", "Voice B", "mp3", CLIP_B, "cat", "cow");
		writeVoices("c", "Voice C", "mp3", CLIP_C, "cat");
		Activity1 main = startMain();
		// the order in which the device lists the Sounds folder
		Arrays.sort(Activity1.voiceDictionaries, Comparator.comparing((DictBase voice) -> voice.info.name));
		return main;
	}

	private byte[] played() throws IOException {
		return Files.readAllBytes(new File(data, "temp").toPath());
	}

	/**
	 * getDeclaredField looks only at the object's own class, not its superclasses. The field
	 * soundPool must therefore be declared in the class of the object passed.
	 */
	private static boolean soundPoolPlayed(Object player, String path) throws Exception {
		Field field = player.getClass().getDeclaredField("soundPool");
		field.setAccessible(true);
		return shadowOf((SoundPool) field.get(player)).wasPathPlayed(path);
	}

	/**
	 * Gives the resource the button's image was made from, so icons can be compared with
	 * R.drawable ids.
	 */
	private static int icon(ImageButton button) {
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theIconFollowsTheNumberOfVoices() throws Exception {
		Activity1 main = startWithVoices();
		main.queryInput.setText("moon");
		// Zero, one and two voices give the megaphone, user and users icons. With no voice, and
		// text to speech not reported as started, the button is disabled.
		assertEquals(R.drawable.megaphone, icon(main.voiceButton));
		assertFalse(main.voiceButton.isEnabled());
		main.queryInput.setText("dog");
		assertEquals(R.drawable.user, icon(main.voiceButton));
		assertTrue(main.voiceButton.isEnabled());
		main.queryInput.setText("cat");
		assertEquals(R.drawable.users, icon(main.voiceButton));
	}

	@Test
	public void oneVoicePlaysThroughSoundPool() throws Exception {
		Activity1 main = startWithVoices();
		// With no options file saved, a word found in one voice plays through SoundPool from temp.
		main.queryInput.setText("dog");
		main.voiceButton.performClick();
		assertArrayEquals(CLIP_A, played());
		assertTrue(soundPoolPlayed(main, Activity1.dataFolder + "/temp"));
	}

	@Test
	public void mediaPlayerDisablesTheButtonWhilePlaying() throws Exception {
		write("Settings/Setting", "0\0medium\0" + "0\0" + "0\0" + "0\0" + "1\0" + "1\0" + "1\0" + "1\0" + "0\0" + "0\0" + "1");
		Activity1 main = startWithVoices();
		// Registers temp with the MediaPlayer shadow as a 400 ms clip with no preparation delay;
		// the shadow plays only sources it has info for. Idling 500 ms runs past the clip's end,
		// and the button is enabled again.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Activity1.dataFolder + "/temp"), new ShadowMediaPlayer.MediaInfo(400, 0));
		main.queryInput.setText("dog");
		main.voiceButton.performClick();
		assertArrayEquals(CLIP_A, played());
		assertFalse(main.voiceButton.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(main.voiceButton.isEnabled());
	}

	@Test
	public void severalVoicesPlayThePreferredOneOrAsk() throws Exception {
		Activity1 main = startWithVoices();
		// Position 1 is Voice B, which holds cat, so its clip plays without a question.
		Activity1.selectedVoice = 1;
		main.queryInput.setText("cat");
		main.voiceButton.performClick();
		assertArrayEquals(CLIP_B, played());
		// the preferred voice is a voice dictionary's position, not a match's
		Activity1.selectedVoice = 2;
		main.voiceButton.performClick();
		assertArrayEquals(CLIP_C, played());

		Activity1.selectedVoice = 0;
		// Position 0 is Voice A, which lacks cat. A chooser then lists the two voices holding cat,
		// B then C, and row 1 plays C.
		main.voiceButton.performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, chooser.getListView().getCount());
		assertEquals("Voice C", chooser.getListView().getItemAtPosition(1));
		shadowOf(chooser).clickOnItem(1);
		assertArrayEquals(CLIP_C, played());
	}

	@Test
	public void withNoVoiceTextToSpeechSpeaks() throws Exception {
		write("Settings/Setting", "0\0medium\0" + "0\0" + "0\0" + "0\0" + "1\0" + "1\0" + "1\0" + "1\0" + "1\0" + "1\0" + "1");
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		Activity1 main = startWithVoices();
		// The engine's start is reported by hand with SUCCESS, so the screen treats text to speech
		// as started.
		shadowOf(main.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		enter(main.queryInput, "moon");
		assertTrue(main.voiceButton.isEnabled());
		// auto speak after the look-up
		assertEquals("moon", shadowOf(main.tts).getLastSpokenText());
		// Clearing first shows that the click itself spoke moon, not the earlier auto speak.
		shadowOf(main.tts).clearLastSpokenText();
		main.voiceButton.performClick();
		assertEquals("moon", shadowOf(main.tts).getLastSpokenText());

		main.queryInput.setText("dog");
		// A long press on a word with one voice still asks, and Text to speech is the second row.
		main.voiceButton.performLongClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Text to speech", chooser.getListView().getItemAtPosition(1));
		shadowOf(chooser).clickOnItem(1);
		assertEquals("dog", shadowOf(main.tts).getLastSpokenText());
	}

	@Test
	public void theLookUpPopupPlaysThePreferredVoiceOrAsks() throws Exception {
		startWithVoices();
		Activity1.selectedVoice = 2;
		Activity1.autoSpeak = true;
		Color popup = start(Color.class, new Intent("landetec.mspdict.LookUp").putExtra("Word", "cat"));
		// Even with ERROR, autoSpeak with preferred position 2 plays Voice C's clip at once.
		popup.onInit(TextToSpeech.ERROR);
		assertArrayEquals(CLIP_C, played());
		assertEquals(R.drawable.users, icon(popup.voiceButton));
		Activity1.autoSpeak = false;
		Activity1.selectedVoice = 1;
		popup.voiceButton.performClick();
		assertArrayEquals(CLIP_B, played());
		Activity1.selectedVoice = 2;
		popup.voiceButton.performClick();
		assertArrayEquals(CLIP_C, played());

		Activity1.selectedVoice = 0;
		popup.voiceButton.performClick();
		// Position 0 again ends in the chooser, and row 1 plays C through the popup's own
		// SoundPool.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertArrayEquals(CLIP_C, played());
		assertTrue(soundPoolPlayed(popup, Activity1.dataFolder + "/temp"));
	}
}
