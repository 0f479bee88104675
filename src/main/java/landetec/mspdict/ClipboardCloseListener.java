/*
 * Closes only the clipboard activity. It does not itself cancel notifications, unbind the service
 * or end the process.
 */
package landetec.mspdict;

import android.view.View;

class ClipboardCloseListener implements View.OnClickListener
{
final ClipboardManagerActivity activity;
   
   // Constructor
	ClipboardCloseListener(ClipboardManagerActivity paramClipboardManagerActivity)
   {
      activity = paramClipboardManagerActivity;
   
   }
 public void onClick(View v)
	 {
		 activity.finish();
     }
}
