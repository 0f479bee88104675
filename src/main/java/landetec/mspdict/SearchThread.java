/*
 * Scans the words of the dictionary chosen in the spinner on its own thread and reports to the
 * handler through sendResult: matches, percent progress, and a final stop or error message. Mode 0
 * uses approximate matching, mode 1 a pattern converted by toRegex, and any other mode the query
 * as a raw regex. Calling setStatus(0) from another thread, or reaching 200 matches, ends the scan
 * early.
 */
package landetec.mspdict;

import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SearchThread extends Thread
{
	  final AdvancedSearch activity;
	 /**
	  * Set to 1 when a scan starts. It is volatile so that a 0 written by the cancel listener or
	  * the handler is seen by the loop.
	  */
	 volatile int status;
	 String query;
	 int lastProgress=0;
	 Handler handler;
	 SearchThread(AdvancedSearch _activity,Handler _progressHandler)
	 {
		 super();
		 activity=_activity;
		 handler=_progressHandler;
	 }
	public void setStatus(int run)
	{
		this.status=run;
	}
	void sendResult(int barProgress, String text)
	 {
		 Message msg_obj = handler.obtainMessage();
		 msg_obj.arg1 = barProgress;
		 // Only positive percentages are remembered, so result (-1) and stop (-2) messages never
		 // disturb the change check.
		 if(barProgress>0)
			 lastProgress=barProgress;
		 msg_obj.obj=text;
		 
		 handler.sendMessage(msg_obj);    
	 }
	void searchApproximate(String key)
	{
		status=1;
		lastProgress=0;
		int i = 0;
		try
		{
		String word;

		DictBase dictionary=Activity1.dictionaries.get(activity.dictionarySpinner.getSelectedItemPosition());
		dictionary.rewind();
		int progress=0,wordCount=dictionary.info.wordCount;
		     int found=0;
			
			// A ratio of 0.3 on a 5-letter key allows round(1.5) = 2 errors.
			ApproximateMatcher matcher = new ApproximateMatcher(key,0.3f);						
			 
			for(; i <wordCount; i++)
			{  
				word=dictionary.nextWord();
				 query=word;
				if (matcher.matches(word.toLowerCase()) ) {						
					
					sendResult(-1,word);					
					found++;
					if(found>=200)
					{
						sendResult(-2,"Stop, because more than 200 results");
						status=0;
						return;
					}
				}
				 // With wordCount=1001, i=500 gives 500/1000*100 = 50, and the last word i=1000 gives
				 // 100, which tells the handler the scan is done.
				 progress = (int)(((float)i) /(float)(wordCount-1)*100f) ;
					// Progress is sent only when the whole percentage changes, e.g. once per 10
					// words in a 1001-word list.
					if(progress!=lastProgress)
						 sendResult(progress, "");									 
					 if(status==0)
						 return;							
			}
			   
			
		
		}
		
		 catch (Exception ex)
		 {			 
			sendResult(-2,"Error : " +(Integer.toString(i))+" "+ex.getMessage());
		 }
	}
	void searchRegex(String key)
	{
		status=1;
		lastProgress=0;
		try
		{
	
		DictBase dictionary=Activity1.dictionaries.get(activity.dictionarySpinner.getSelectedItemPosition());
		dictionary.rewind();
		int progress=0,wordCount=dictionary.info.wordCount;
		     int found=0;
			// The pattern is compiled from query before the loop, which reuses query for each
			// word. matches() requires the whole word to fit the pattern.
			Pattern filter = Pattern.compile(query, Pattern.CASE_INSENSITIVE);
			for(int i = 0; i <wordCount; i++)
			{    
				query=dictionary.nextWord();                
  			 
				Matcher m = filter.matcher(query);					
                if((m.matches()))
					{
						sendResult(-1,query);					
						found++;
						if(found>=200)
						{
							sendResult(-2,"Stop, because more than 200 results");
							status=0;
							return;
						}
					}
					 progress = (int)(((float)i) /(float)(wordCount-1)*100f) ;
					if(progress!=lastProgress)
						 sendResult(progress, "");									 
					 if(status==0)
						 return;							
			}
			
		}
		 catch (Exception ex)
		 {			 
			 sendResult(-2,"Error : " +ex.getMessage());
		 }
		     
	}
	 @Override
  	 public void run()
  	 {
		 query=activity.queryInput.getText().toString().toLowerCase().trim();		
		 int index = activity.modeSpinner.getSelectedItemPosition();
		 if(index==0)
		 {
			 searchApproximate(query);
		 }
		 else if(index==1)
		 {
			 query=AdvancedSearch .toRegex(query);
			 searchRegex(query);
		 }
		 else
			 searchRegex(query);
  	 }
	
}
