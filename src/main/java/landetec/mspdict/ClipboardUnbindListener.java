/*
 * Releases the service binding once. The bound flag guards against a second unbindService, which
 * the platform rejects, and the button is disabled to match.
 */
package landetec.mspdict;

import android.view.View;

class ClipboardUnbindListener implements View.OnClickListener
{
final ClipboardManagerActivity activity;
   
   // Constructor
	ClipboardUnbindListener(ClipboardManagerActivity paramClipboardManagerActivity)
   {
      activity = paramClipboardManagerActivity;
   
   }
 
	 public void onClick(View v)
	 {
		 if (activity.bound)
		 {
			 activity.unbindService(activity.connection);
			 activity.bound = false;
			 activity.unbindButton.setEnabled(false);
			}   
	 }
}
