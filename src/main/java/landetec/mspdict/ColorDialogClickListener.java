/*
 * Speaks the search box text in the voice picked from the dialog, either one of the listed voice
 * matches or the text-to-speech engine.
 */
package landetec.mspdict;

import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

// click event of a row in dialog voice
class ColorDialogClickListener implements DialogInterface.OnClickListener  {
   final Color activity;
   
   // Constructor
   ColorDialogClickListener(Color paramColor)
   {
      activity = paramColor;      
   }
   
	 public void onClick(DialogInterface dialog, int which)
	 {               
		 // Rows 0 to size-1 map one-to-one onto matches. The row at index size, e.g. row 2 when
		 // there are two voices, falls back to text-to-speech.
		 if(which<activity.matches.size())
		 {
			 activity.speakWithVoice(activity.searchBox.getText().toString(),activity.matches.get(which));
		 }
		 else if(which==activity.matches.size())
		 {
			 try {	 					 
				 activity.tts.speak(activity.searchBox.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
				 } catch(Exception e) {
				 Toast.makeText(activity.getApplicationContext(),"tts click:"+ e.toString(), Toast.LENGTH_LONG).show();
				 }
		 }
	 }
}
