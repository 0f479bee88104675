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
		 // Clears notifications and unbinds before ending the whole process with System.exit.
		 activity.notificationManager.cancelAll();		 
		activity.unbindService(activity.connection); 
        System.exit(0);
	 }
}
