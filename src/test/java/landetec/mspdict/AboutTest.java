/*
 * Robolectric tests of the licence and ad flow through About, each starting from one written
 * dictionary. They check three things. A wrong key is refused without a licence file. The buy path
 * reaches Pay and returns unlicensed. The ad shows once loaded and hides when About returns
 * RESULT_OK.
 */
package landetec.mspdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AboutTest extends AppTestBase {
	/**
	 * Opens About through the menu item and starts it from the intent Activity1 actually sent, so
	 * extras and launch match the app's own path.
	 */
	private About openAbout(Activity1 main) {
		shadowOf(main).clickMenuItem(R.id.about);
		return start(About.class, shadowOf(main).getNextStartedActivityForResult().intent);
	}

	@Test
	public void aWrongKeyIsRefused() throws Exception {
		writeDict("enVi", "English-Vietnamese", "cat", "con meo");
		About about = openAbout(startMain());
		String shown = ((TextView) about.findViewById(R.id.textView1)).getText().toString();
		// The label built in About.onCreate must carry the expected version text and the device
		// code.
		assertTrue(shown, shown.contains("5.3") && shown.contains(Activity1.deviceId));

		about.licenseInput.setText("zzzzzz");
		about.findViewById(R.id.btnRegister).performClick();
		assertEquals("Not true !", ShadowToast.getTextOfLatestToast());
		// prepareDevice resets licensed to null, so "false" here was set by the app itself.
		assertEquals("false", Activity1.licensed);
		assertFalse(about.isFinishing());
		// A refused key must not leave any ".lic" file in the data folder.
		File[] licences = data.listFiles((folder, name) -> name.endsWith(".lic"));
		assertEquals(0, licences.length);
	}

	@Test
	public void buyingReachesPayAndComesBackUnpaid() throws Exception {
		writeDict("enVi", "English-Vietnamese", "cat", "con meo");
		About about = openAbout(startMain());
		about.findViewById(R.id.btnBuy).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		ShadowActivity.IntentForResult buy = shadowOf(about).getNextStartedActivityForResult();
		assertEquals(1, buy.requestCode);
		Pay pay = start(Pay.class, buy.intent);
		// Under the test Pay finishes during setup with RESULT_CANCELED, so the flow continues as
		// an unpaid purchase.
		assertTrue(pay.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
		// Delivers Pay's result back to About as the system would; licensed must still read
		// "false".
		shadowOf(about).receiveResult(buy.intent, shadowOf(pay).getResultCode(), null);
		assertEquals("false", Activity1.licensed);
	}

	@Test
	public void anUnlicensedStartShowsTheAdOnceLoaded() throws Exception {
		writeDict("enVi", "English-Vietnamese", "cat", "con meo");
		Activity1 main = startMain();
		LinearLayout ads = (LinearLayout) main.findViewById(R.id.Ads);
		// An unlicensed start adds exactly one child to the Ads layout.
		assertEquals(1, ads.getChildCount());
		// idle runs the posted ad callback, which AdVisibilityListener turns into VISIBLE.
		idle();
		assertEquals(View.VISIBLE, main.adView.getVisibility());

		shadowOf(main).clickMenuItem(R.id.about);
		ShadowActivity.IntentForResult about = shadowOf(main).getNextStartedActivityForResult();
		// A RESULT_OK from About makes the main screen hide the ad view.
		shadowOf(main).receiveResult(about.intent, Activity.RESULT_OK, null);
		assertEquals(View.GONE, main.adView.getVisibility());
	}
}
