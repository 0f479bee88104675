/*
 * Only the Enter press is consumed; releases and other keys return false, so the edit box still
 * handles them.
 */
package landetec.mspdict;

import android.view.KeyEvent;
import android.view.View;

// When user hit ENTER in editbox, look up the word 
 class ColorKeyListener implements View.OnKeyListener 
{	
final Color activity;
   
   // Constructor
	ColorKeyListener(Color paramColor)
   {
      activity = paramColor;
   
   }
 
		 
	 public boolean onKey(View v, int keyCode, KeyEvent event)
	 {
		 if(event.getAction()==KeyEvent.ACTION_DOWN)
		 {
		 
			 if( keyCode==KeyEvent.KEYCODE_ENTER)
		 {
				 // The query is kept in the static searchText and then selected, so the next
				 // typing replaces it.
				 Color.searchText=activity.searchBox.getText().toString();
				 activity.searchBox.selectAll();
				 activity.lookupWord(Color.searchText);
				 
				 return true;	
		 }
		 }
		 return false;
	 }
 }
