package landetec.mspdict;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Toast;

// Speak button click event
 class ColorSpeakListener implements View.OnClickListener
{

	  final Color activity;
	  
	  // Constructor 
	  ColorSpeakListener(Color paramColor)
	  {
	     activity = paramColor;      
	  }
	 

				 /**
				  * With no recorded voice, uses text-to-speech if it is ready. With one voice,
				  * plays it. With several, uses the preferred voice or shows the picker.
				  */
				 public void onClick(View v)
				 {
					 // A null matches list makes the click do nothing.
					 if(activity.matches!=null)
					// word has no MKK voice definition
					 if((activity.matches.size()==0) && Color.ttsReady) {	 
							try {	 					 
							 activity.tts.speak(activity.searchBox.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
							 } catch(Exception e) {
							 Toast.makeText(activity.getApplicationContext(),"tts click:"+ e.toString(), Toast.LENGTH_LONG).show();
							 }
					 	}
					 // word has only one MKK voice definition
					 else if (activity.matches.size()==1)
							 {
						 activity.speakWithVoice(activity.searchBox.getText().toString(),activity.matches.get(0));
					 		}
					 // word has many MKK voice definitions	 
					 else if(activity.matches.size()>1) {
						 // have configured preferred voiceID
						 if(Activity1.selectedVoice>=0 && Activity1.selectedVoice<Activity1.voiceDictionaries.length)
						 {
							 int index=activity.matches.indexOf(Activity1.selectedVoice);
							 if(index>=0) // have preferred voice 
								 activity.speakWithVoice(activity.searchBox.getText().toString(),Activity1.selectedVoice);
							 // have not preferred voice but have many voices so user must choose one 
							 else
							 { activity.showVoiceDialog();
							} 
						 
					 }		
					 else // miss preferred voiceID but have many voices 
					 {
						 	 activity.showVoiceDialog();
					 	}
					
					 }					
				 }
}
