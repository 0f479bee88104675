/*
 * Stops the search when its dialog is cancelled. SearchThread checks status 0 after each word and
 * then returns early.
 */
package landetec.mspdict;

import android.content.DialogInterface;

  class AdvancedSearchCancelListener implements DialogInterface.OnCancelListener{
	 	 final AdvancedSearch activity;
	 	 AdvancedSearchCancelListener(AdvancedSearch paramAdvancedSearch)
	 	 {
	 		  activity = paramAdvancedSearch;			      
	 	 }	 	
		public void onCancel(DialogInterface dialog)
		{					
			// stop the running search
			activity.searchThread.setStatus(0);			
		}
	 }
