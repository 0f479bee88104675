/*
 * Always opens the voice chooser and returns true, consuming the press so no ordinary click
 * follows.
 */
package landetec.mspdict;

import android.view.View;

// speak button long click event 
class ColorLongClickListener implements View.OnLongClickListener
{
   final Color activity;
   
   // Constructor 
   ColorLongClickListener(Color paramColor)
   {
      activity = paramColor;      
   }
  
	 public boolean onLongClick(View v)
	 {	
		activity.showVoiceDialog();	
		 return true;
	 }
}
