/*
 * Frees the player when playback ends. Outside media-player mode it also re-enables the voice
 * button. While the activity is busy, it instead schedules the next playback through
 * ColorDelayThread after a pause.
 */
package landetec.mspdict;

import android.media.MediaPlayer;

class ColorCompletionListener implements MediaPlayer.OnCompletionListener {
    final Color activity;
   // Constructor
  ColorCompletionListener(Color paramColor) {
 	        		  activity = paramColor;			      
 	   }
 	 
      public void onCompletion(MediaPlayer arg0)
      {  
   		   if(!Activity1.useMediaPlayer)
   		   {
   			   activity.player.release();
   			   activity.voiceButton.setEnabled(true);
   		   }
   		   else
   		   {
   		   
   		   if(!activity.busy)
   		   {
   		   
   		   activity.player.release();	   		  
   		   }
   		   else
   		   {
   		  activity.delayThread=new ColorDelayThread(activity,activity.handler);
   		  activity.delayThread.start();
  		  }
   		   }
      } 
 }
