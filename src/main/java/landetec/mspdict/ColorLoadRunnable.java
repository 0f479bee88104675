/*
 * Finds spelling suggestions for the activity's message, stores the rendered HTML in the static
 * Color.html and shows it in the web view. It then cancels the progress dialog after either path.
 */
package landetec.mspdict;

import android.app.ProgressDialog;

class ColorLoadRunnable implements Runnable
{
	  final Color activity;
	  private final ProgressDialog dialog;
	  ColorLoadRunnable(Color paramColor,ProgressDialog dialog){
			  activity=paramColor;
			  this.dialog=dialog;
	  }
	   public void run()
	    {
	 		// build the html here
	 		try
	 		{
	 			activity.suggestions=Activity1.spellingIndex.findSimilar(activity.message);
	 	   		Color.html=Activity1.buildSuggestionHtml(activity.suggestions);
	 		// No suggestions and a failed lookup both show the same "no word" message, so the view
	 		// is never left blank.
	 		if(Color.html=="")
	 					Color.html="<b>" +Activity1.appContext.getString(R.string.haven_any_word)+ " !!!</b>";
	 				activity.webView.loadDataWithBaseURL(null,Color.html, "text/html","utf-8","about:blank");
	 		}
	 		catch(Exception e)
	 		{
	 			Color.html="<b>"+Activity1.appContext.getString(R.string.haven_any_word)+ " !!!</b>";
					activity.webView.loadDataWithBaseURL(null,Color.html, "text/html","utf-8","about:blank");
	 		}
	 		dialog.cancel();
	    }
}
