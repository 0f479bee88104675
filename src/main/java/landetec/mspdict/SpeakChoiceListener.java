/*
 * Row handler for the voice dialog, where which is the clicked row. voiceIndexes maps a row to a
 * voice dictionary index for playVoice, the row at size speaks through tts, and any later row does
 * nothing.
 */
package landetec.mspdict;

import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

// click on a row of the voice dialog
class SpeakChoiceListener implements DialogInterface.OnClickListener {
	final Activity1 activity;

	SpeakChoiceListener(Activity1 act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Rows below voiceIndexes.size() are voice dictionaries; the row at size is text to speech.
		if (which < activity.voiceIndexes.size()) {
			activity.playVoice(activity.queryInput.getText().toString(),
					((Integer) activity.voiceIndexes.get(which)).intValue());
		} else if (which == activity.voiceIndexes.size()) {
			try {
				activity.tts.speak(activity.queryInput.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
			} catch (Exception e) {
				// A text-to-speech failure is reported as a long toast carrying the exception text
				// instead of propagating.
				Toast.makeText(activity.getApplicationContext(), "tts click:" + e.toString(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
