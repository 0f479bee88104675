/*
 * Built with Handler's no-argument constructor, so it delivers on the looper of the creating
 * thread. Every message, whatever its what, triggers the same replay.
 */
package landetec.mspdict;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {
	final Activity1 activity;

	UiHandler(Activity1 paramActivity1) {
		super();
		activity = paramActivity1;
	}

	// Handles the message sent by the delay thread once its delay period has passed: plays the
	// temp audio file again.
	@Override
	public void handleMessage(Message msg) {
		activity.playWithMediaPlayer(Activity1.dataFolder + "/temp");
	}
}
