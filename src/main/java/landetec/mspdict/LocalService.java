/*
 * Bound service that polls the clipboard. startMonitoring records the current text as lastClipText
 * and runs LookUpTask every 500 ms after a 500 ms delay; stop or onDestroy cancels the timer.
 */
package landetec.mspdict;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.ClipboardManager;

import java.util.Timer;

/**
 * Watches the clipboard while monitoring: LookUpTask opens the lookup screen for each newly copied
 * text.
 */
public class LocalService extends Service {
	ClipboardManager clipboardManager;
	String clipText, lastClipText = "";
	Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return new LocalBinder(this);
	}

	void startMonitoring() {
		clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// The text already copied counts as seen; only a later copy opens the screen.
		if (clipboardManager.getText() != null) {
			lastClipText = clipboardManager.getText().toString();
		}
		// Cancelling any earlier timer first means calling startMonitoring twice leaves one
		// polling task, not two.
		stop();
		timer = new Timer();
		timer.schedule(new LookUpTask(this), 500, 500);
	}

	void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onDestroy() {
		stop();
		super.onDestroy();
	}
}
