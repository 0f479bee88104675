/*
 * Completion callback of activity.mediaPlayer that either ends playback or schedules a repeat. In
 * the repeat branch the player is not released; a DelayedSignalThread signals uiHandler, whose
 * UiHandler replays the temp file.
 */
package landetec.mspdict;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
	final Activity1 activity;

	SoundCompletionListener(Activity1 act) {
		activity = act;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Without useMediaPlayer, one playback ends and the voice button is enabled again.
		// Otherwise, while the toggle is on, a delay thread plays the temp file again after one
		// second.
		if (!Activity1.useMediaPlayer) {
			activity.mediaPlayer.release();
			activity.voiceButton.setEnabled(true);
		} else if (!activity.mediaToggle) {
			activity.mediaPlayer.release();
		} else {
			activity.signalThread = new DelayedSignalThread(activity, activity.uiHandler);
			activity.signalThread.start();
		}
	}
}
