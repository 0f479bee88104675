/*
 * Tests the Color popup, which handles the LookUp action, and the clipboard watch. The popup takes
 * its word from the Word or EXTRA_QUERY extra, looks it up, follows entry links, hands words to
 * the main screen, and looks up words returned by Favourite and History. The watch test plays the
 * system's part: it builds LocalService and registers its binder, so ClipboardManagerActivity
 * binds to that same instance. While bound, each new non-empty clipboard text starts the popup
 * once.
 */
package landetec.mspdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class PopupAndClipboardTest extends AppTestBase {
	/**
	 * The action shared by the popup intents and the clipboard watch.
	 */
	static final String LOOK_UP = "landetec.mspdict.LookUp";

	/**
	 * Writes a two-word dictionary before the start, so the popup loads it on creation.
	 */
	private Color popup(Intent intent) throws IOException {
		writeDict("enVi", "English-Vietnamese", "cat", "con meo", "dog", "con cho");
		return start(Color.class, intent);
	}

	@Test
	public void thePopupLooksUpTheWordItIsGiven() throws Exception {
		// The capitalised "Cat" still finds "cat".
		Color popup = popup(new Intent(LOOK_UP).putExtra("Word", "Cat"));
		assertTrue(page(popup.webView).contains("con meo"));
		enter(popup.searchBox, "dog");
		assertTrue(page(popup.webView).contains("con cho"));
		// An entry link puts its word in the search box and looks it up.
		shadowOf(popup.webView).getWebViewClient().shouldOverrideUrlLoading(popup.webView, "entry://cat");
		assertEquals("cat", popup.searchBox.getText().toString());
		assertTrue(page(popup.webView).contains("con meo"));

		// EXTRA_HEIGHT sizes the popup's container, and such a start reports RESULT_OK.
		Color sized = start(Color.class, new Intent(LOOK_UP).putExtra("EXTRA_QUERY", "dog").putExtra("EXTRA_HEIGHT", 300));
		assertTrue(page(sized.webView).contains("con cho"));
		assertEquals(300, ((FrameLayout.LayoutParams) sized.container.getLayoutParams()).height);
		assertEquals(Color.RESULT_OK, shadowOf(sized).getResultCode());
	}

	@Test
	public void anUnknownWordInThePopupRunsTheFuzzySearch() throws Exception {
		writeSpellList("cat", "dog");
		Color popup = popup(new Intent(LOOK_UP).putExtra("Word", "caat"));
		waitFor(() -> page(popup.webView).contains(">cat<"));
	}

	@Test
	public void aLoadErrorShowsTheDialogWhoseOkCloses() throws Exception {
		// The data path names a missing folder, so loading fails, and the dialog's OK finishes the
		// popup.
		usePath(new File(data, "missing").getPath());
		Color popup = start(Color.class, new Intent(LOOK_UP).putExtra("Word", "cat"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(popup.isFinishing());
	}

	@Test
	public void theSearchButtonHandsTheWordToTheMainScreen() throws Exception {
		Color popup = popup(new Intent(LOOK_UP).putExtra("Word", "cat"));
		// Search hands the box text to main both as the "tu" extra and in the static pendingQuery,
		// then closes the popup.
		popup.searchBox.setText("dog");
		popup.findViewById(R.id.btnSearch).performClick();
		assertTrue(popup.isFinishing());
		Intent toMain = shadowOf(popup).getNextStartedActivity();
		assertEquals("dog", toMain.getStringExtra("tu"));
		assertEquals("dog", Activity1.pendingQuery);
		Activity1 main = start(Activity1.class, toMain);
		assertTrue(page(main.resultView).contains("con cho"));
		// back from another screen, the newly looked-up word stays
		enter(main.queryInput, "cat");
		// After the return to main, the box keeps the word typed last instead of the handed-over
		// "dog".
		comeBack(main);
		assertEquals("cat", main.queryInput.getText().toString());

		Color other = start(Color.class, new Intent(LOOK_UP).putExtra("Word", "cat"));
		// Tapping textView1 closes the popup.
		other.findViewById(R.id.textView1).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void thePopupMenu() throws Exception {
		Color popup = popup(new Intent(LOOK_UP).putExtra("Word", "cat"));
		ShadowActivity shadow = shadowOf(popup);
		shadow.clickMenuItem(R.id.selecttext);
		assertEquals("Select text", ShadowToast.getTextOfLatestToast());
		shadow.clickMenuItem(R.id.googletrans);
		assertTrue(shadow.getNextStartedActivity().getDataString().endsWith("q=cat"));

		// Favourite opens for a result with the current word, and a result carrying "favourite"
		// makes the popup look that word up.
		shadow.clickMenuItem(R.id.favourite);
		ShadowActivity.IntentForResult favourite = shadow.getNextStartedActivityForResult();
		assertEquals("cat", favourite.intent.getStringExtra("tu"));
		shadow.receiveResult(favourite.intent, Color.RESULT_OK, new Intent().putExtra("favourite", "dog"));
		assertTrue(page(popup.webView).contains("con cho"));

		// A History result carrying "history" fills the search box and looks the word up.
		shadow.clickMenuItem(R.id.history);
		ShadowActivity.IntentForResult history = shadow.getNextStartedActivityForResult();
		assertEquals(History.class.getName(), history.intent.getComponent().getClassName());
		shadow.receiveResult(history.intent, Color.RESULT_OK, new Intent().putExtra("history", "cat"));
		assertEquals("cat", popup.searchBox.getText().toString());
		assertTrue(page(popup.webView).contains("con meo"));
	}

	@Test
	public void theWatchedClipboardOpensThePopupOnceForEachNewText() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication shadowApp = shadowOf(app);
		// the system's part: create the service and hand its binder to whoever binds it
		ServiceController<LocalService> service = Robolectric.buildService(LocalService.class).create();
		shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, LocalService.class), service.get().onBind(null));
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// Text copied before the bind must not start the popup; only the later "cat" does.
		clipboard.setText("copied before");

		ClipboardManagerActivity manager = start(ClipboardManagerActivity.class, null);
		// Unbind stays disabled until a connection is made.
		assertFalse(manager.unbindButton.isEnabled());
		manager.findViewById(R.id.btnBind).performClick();
		idle();
		// The activity ends up holding the very service instance behind the registered binder.
		assertSame(service.get(), manager.clipboardService);
		assertTrue(manager.unbindButton.isEnabled());

		clipboard.setText("cat");
		// The watch reacts in the background, so the test waits for the start. The 1200 ms pauses
		// give it time to see each later change: an empty text starts nothing.
		waitFor(() -> shadowApp.peekNextStartedActivity() != null);
		Intent opened = shadowApp.getNextStartedActivity();
		assertEquals(LOOK_UP, opened.getAction());
		assertEquals("cat", opened.getStringExtra("Word"));
		Thread.sleep(1200);
		clipboard.setText("");
		Thread.sleep(1200);
		assertNull(shadowApp.getNextStartedActivity());

		// After unbind and destroy, a new copy starts nothing.
		manager.findViewById(R.id.btnUnbind).performClick();
		assertFalse(manager.unbindButton.isEnabled());
		service.destroy();
		clipboard.setText("dog");
		Thread.sleep(1200);
		assertNull(shadowApp.getNextStartedActivity());
	}

	@Test
	public void exitWithNoWatchBoundEndsTheApp() throws Exception {
		// a device refuses to unbind a connection that is not bound
		shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
		ClipboardManagerActivity manager = start(ClipboardManagerActivity.class, null);
		SecurityManager host = System.getSecurityManager();
		// The replacement allows every permission but turns exit into an exception carrying the
		// status. The test can then read "exit 0" without the JVM stopping, and finally restores
		// the earlier manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			manager.findViewById(R.id.btnExit).performClick();
			fail("no exit");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(host);
		}
	}

	@Test
	public void lookUpTheClipboardNow() throws Exception {
		((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setText("cow");
		ClipboardManagerActivity manager = start(ClipboardManagerActivity.class, null);
		// Lookup sends the clipboard text as the "Clipboard" extra with the LookUp action and
		// finishes the activity.
		manager.findViewById(R.id.btnLookup).performClick();
		Intent opened = shadowOf(manager).getNextStartedActivity();
		assertEquals(LOOK_UP, opened.getAction());
		assertEquals("cow", opened.getStringExtra("Clipboard"));
		assertTrue(manager.isFinishing());

		// Open main starts Activity1.
		manager.findViewById(R.id.btnOpenMain).performClick();
		assertEquals(Activity1.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
		manager.findViewById(R.id.btnClose).performClick();
	}
}
