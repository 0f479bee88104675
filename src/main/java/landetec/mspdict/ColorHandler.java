package landetec.mspdict;

import android.os.Handler;
import android.os.Message;

class ColorHandler extends Handler {
   final Color activity;
   
   // Constructor 
   ColorHandler(Color paramColor)
   {
	   super();
      activity = paramColor;      
   }
   
   /* Handles the message sent by the delay thread once 
   its delay period has passed: plays the temp audio file. */
   @Override 
	public  void handleMessage(Message msg_obj)
	{
	
		
			// The temp file in dataFolder must exist when the delay message arrives.
			activity.playAudioFile(Activity1.dataFolder+"/temp");
		
		
	 }
}
