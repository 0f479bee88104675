/*
 * Binds the clipboard activity to LocalService, creating the service if needed. It marks the
 * activity bound so the unbind button and the exit path can release the binding.
 */
package landetec.mspdict;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class ClipboardBindListener implements View.OnClickListener
{
final ClipboardManagerActivity activity;
   
   // Constructor
	 ClipboardBindListener(ClipboardManagerActivity paramClipboardManagerActivity)
   {
      activity = paramClipboardManagerActivity;
   
   }
 
	 public void onClick(View v)
	 {
		 // Bind to the local service through the activity's connection.
		 activity.bindService(new Intent(activity,LocalService.class), activity.connection,Context.BIND_AUTO_CREATE);		 
		 activity.bound=true;				
		 activity.unbindButton.setEnabled(true);		
	 }
}
