/*
 * Starts the search when Enter goes down in the query box and consumes that event. Every other
 * key, and the Enter release, pass through.
 */
package landetec.mspdict;

import android.view.KeyEvent;
import android.view.View;

class AdvancedSearchKeyListener implements View.OnKeyListener 
{
 
	 final AdvancedSearch activity;
	// Constructor 
	AdvancedSearchKeyListener(AdvancedSearch paramAdvancedSearch)
	{
		activity = paramAdvancedSearch;
	}
	 public boolean onKey(View v, int keyCode, KeyEvent event)
	 {
		 if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_ENTER)
		 { 			
			 activity.showDialog(0);			 	 
			 return true;	
		 }
		 
		 return false;
	 }
 }
