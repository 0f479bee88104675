/*
 * Opens a tapped advanced-search result in the Color activity, passing the trimmed row text as the
 * "tu" extra.
 */
package landetec.mspdict;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

// Define an OnItemClickListener object to listen for item clicks
  class AdvancedSearchItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
final AdvancedSearch activity;
   
   // Constructor
  AdvancedSearchItemClickListener(AdvancedSearch paramAdvancedSearch)
   {
      activity = paramAdvancedSearch;
   }
	 // Opens the clicked result word in the Color activity
	 public void onItemClick(AdapterView<?> parent,View v, int position, long id)
	 {
		try
		 {
			 // Rows are expected to be TextViews; any other view fails the cast, and the exception
			 // is only logged.
			 activity.selectedWord=((TextView)v).getText().toString().trim();
			 
			 
			 // Blank rows open nothing. selectAll on the query box makes the next typing replace
			 // the old query.
			 if(activity.selectedWord.length()>0)
			 {
				 activity.queryInput.selectAll();
				 Intent intent=new Intent(activity.getApplicationContext(), Color.class);
				 intent.putExtra("tu", activity.selectedWord);
				 activity.startActivity(intent);
			 }
			
		 
			 
		 }
		 catch(Exception e)
		 {
		 Log.e("mSPDict", "listviewclick advancedsearch "+e.getLocalizedMessage());			 
		 }
		
	 }
}
