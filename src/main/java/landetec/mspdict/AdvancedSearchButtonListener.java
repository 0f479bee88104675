/*
 * Starts an advanced search on click by opening dialog id 0, the same id that
 * AdvancedSearchHandler dismisses when a search ends.
 */
package landetec.mspdict;

import android.view.View;

class AdvancedSearchButtonListener implements View.OnClickListener

{
   final AdvancedSearch activity;

   // Constructor
   AdvancedSearchButtonListener(AdvancedSearch paramAdvancedSearch)
   {
      activity = paramAdvancedSearch;

   }
   
   public void onClick( View v)
	{		           
		  activity.showDialog(0);							
	} 	
	
}
