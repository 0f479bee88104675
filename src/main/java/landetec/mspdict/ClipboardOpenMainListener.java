/*
 * Opens the main Activity1 screen on click and leaves the clipboard activity in the back stack,
 * since finish is not called.
 */
package landetec.mspdict;

import android.content.Intent;
import android.view.View;

class ClipboardOpenMainListener implements View.OnClickListener
{
final ClipboardManagerActivity activity;
   
   // Constructor
	ClipboardOpenMainListener(ClipboardManagerActivity paramClipboardManagerActivity)
   {
      activity = paramClipboardManagerActivity;
   
   }
				 
 public void onClick(View v)
	 {
		Intent intent=new Intent(activity.getApplicationContext(),Activity1.class);
				activity.startActivity(intent);				
	 }
}
