/*
 * Looks up a tapped word-list row in the main screen. It puts the row's trimmed text in the query
 * box, searches it and hides the soft keyboard.
 */
package landetec.mspdict;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

class ListItemClickListener implements AdapterView.OnItemClickListener
 {
final Activity1 activity;
   
   // Constructor
   ListItemClickListener(Activity1 paramActivity1)
   {
      activity = paramActivity1;
   }
 
	 public void onItemClick(AdapterView<?> parent,View v, 
			 int position, long id)
	 {
		 // A row that is not a TextView, or any failure in search, is logged and otherwise
		 // ignored.
		 try
		 {
			 activity.selectedWord=((TextView)v).getText().toString().trim();
			 if(activity.selectedWord.length()>0)
			 {
				 // The box is only rewritten when its text differs from the row, so an identical
				 // query is left untouched.
				 if(!activity.selectedWord.equals(activity.queryInput.getText().toString()))
					 activity.queryInput.setText(activity.selectedWord);
				 activity. queryInput.selectAll();
				 activity.search(activity.selectedWord);
				 InputMethodManager imm = (InputMethodManager)activity.getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(activity.queryInput.getWindowToken(), 0);				 
			 }
		 }
		 catch(Exception e)
		 {
		 Log.e("mSPDict", "listviewclick "+e.getLocalizedMessage());	
		 }
	 }
 }
