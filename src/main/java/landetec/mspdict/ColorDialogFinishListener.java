/*
 * Ends the Color activity whichever dialog button it is attached to, ignoring the button index.
 */
package landetec.mspdict;

import android.content.DialogInterface;

// dialog button that closes the activity
class ColorDialogFinishListener  implements DialogInterface.OnClickListener
{
   final Color activity;
   
   // Constructor
   ColorDialogFinishListener(Color paramColor)
   {
      activity = paramColor;      
   }
 
		 
	 public void onClick(DialogInterface dialog, int which)
	{
	    activity.finish();
		
	}
}
