/*
 * Applies SearchThread messages to the AdvancedSearch screen on the handler's thread, keyed by
 * arg1. A percentage moves the progress bar, -1 appends one result word held in obj, and any other
 * negative value ends the search and shows its message.
 */
package landetec.mspdict;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AdvancedSearchHandler extends Handler {
final AdvancedSearch activity;
   
   // Constructor 
   AdvancedSearchHandler(AdvancedSearch paramAdvancedSearch)
   {
	   super();
      activity = paramAdvancedSearch;      
   }
   @Override 
	public  void handleMessage(Message msg)
	{
		int barProgress = msg.arg1;
		// A value of 100 means the scan reached the last word, so the dialog closes and the result
		// count is shown, e.g. "12 results".
		if(barProgress>=0)
		{
			activity.progressDialog.setProgress(barProgress);				
			if(barProgress>=100)
			{
				activity.dismissDialog(0);
				activity.searchThread.setStatus(0);
				String count=Integer.toString(activity.resultAdapter.getCount());
				
				Toast.makeText(activity.getApplicationContext(), count+" results", Toast.LENGTH_SHORT).show();
			}
		}
		else if(barProgress==-1)
		{
			activity.resultAdapter.add(msg.obj.toString());
			activity.resultList.setSelection(activity.resultAdapter.getCount()-1); 
		}
		else
		{
			activity.dismissDialog(0);
			activity.searchThread.setStatus(0);
			Toast.makeText(activity.getApplicationContext(),msg.obj.toString(), Toast.LENGTH_SHORT).show();				
		} 		
	}
}
