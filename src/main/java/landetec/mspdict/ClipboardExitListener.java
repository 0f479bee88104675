package landetec.mspdict;

import android.view.View;

class ClipboardExitListener implements View.OnClickListener
{
final ClipboardManagerActivity activity;
   
   // Constructor
	ClipboardExitListener(ClipboardManagerActivity paramClipboardManagerActivity)
   {
      activity = paramClipboardManagerActivity;
   
   }
 
	 public void onClick(View v)
	 {
		 // Clears notifications and unbinds a bound watch before ending the whole process with System.exit.
		 activity.notificationManager.cancelAll();		 
		if (activity.bound) activity.unbindService(activity.connection); 
        System.exit(0);
	 }
}
