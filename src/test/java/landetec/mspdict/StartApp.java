/*
 * Starts the main screen under Robolectric for a manual run, configured by system properties. An
 * optional data folder from the data property is stored in the Path preferences before the start.
 * An optional word is then looked up and its result page printed as plain text. Finally the drawn
 * screen is written as a PNG.
 */
package landetec.mspdict;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's start under Robolectric, its host here; not part of the default test run:
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Ddata=FOLDER -Dword=WORD
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// the host's part: storage mounted, the data folder saved as the Setting screen saves it
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String data = System.getProperty("data");
		if (data != null) {
			// A relative folder is made absolute against the folder the run starts in.
			RuntimeEnvironment.getApplication().getSharedPreferences("Path", 0).edit()
					.putString("path", new File(data).getAbsolutePath()).commit();
		}
		Activity1 main = Robolectric.buildActivity(Activity1.class).setup().get();

		String word = System.getProperty("word");
		if (word != null && !word.isEmpty() && main.queryInput != null) {
			main.queryInput.setText(word);
			// Only a key-down Enter is sent, and that alone starts the look-up.
			main.queryInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			String html = shadowOf(main.resultView).getLastLoadDataWithBaseURL().data;
			// Script blocks are cut before fromHtml so their code is not printed. (?s) lets a
			// block span lines, and the lazy .*? ends each block at its own closing tag.
			System.out.println(Html.fromHtml(html.replaceAll("(?s)<script.*?</script>", "")).toString());
		}
		// Runs what the main looper still has pending, so it appears in the screenshot.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = main.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and a zero size would make createBitmap
		// throw. Native graphics mode makes the draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/screenshot.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}
}
