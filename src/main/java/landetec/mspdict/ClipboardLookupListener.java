/*
 * Sends the current clipboard text, under the "Clipboard" extra, to whatever activity handles the
 * "landetec.mspdict.LookUp" action, then closes this screen.
 */
package landetec.mspdict;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;

class ClipboardLookupListener implements View.OnClickListener
{
final ClipboardManagerActivity activity;
   
   // Constructor
	ClipboardLookupListener(ClipboardManagerActivity paramClipboardManagerActivity)
   {
      activity = paramClipboardManagerActivity;
   
   }
 
	 public void onClick(View v)
	 {
		 ClipboardManager clipBoard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
		String data="";
		// If the clipboard holds no text, the failure is swallowed and an empty string is sent.
		try
	     {
			data=clipBoard.getText().toString();
	     }
	     catch(Exception ex)
	     {}
	 		Intent intent=new Intent();
			intent.setAction("landetec.mspdict.LookUp");
			intent.putExtra("Clipboard", data.toString());
			activity.startActivity(intent);
			activity.finish();
	 }
}
