/*
 * Hands the search box text back to Activity1, both as the "tu" extra and as the static
 * pendingQuery, then closes this Color screen.
 */
package landetec.mspdict;

import android.content.Intent;
import android.view.View;

//Search event handler 
class ColorSearchListener implements View.OnClickListener
{
   final Color activity;
   
   // Constructor 
   ColorSearchListener(Color paramColor)
   {
      activity = paramColor;      
   }
 
	 public void onClick(View v)
	{
		 activity.message=activity.searchBox.getText().toString();
		
	     Intent intent = new Intent(activity.getApplicationContext(), Activity1.class);
	    	intent.putExtra("tu", activity.message);	    
	    	Activity1.pendingQuery=activity.message;
	    	activity.startActivity(intent);
	    	activity.finish();
	}	
}
