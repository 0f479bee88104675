/*
 * Runs findSimilar on Activity1.spellingIndex for Activity1.tempText, keeps the result in
 * Activity1.suggestedList and builds activity.resultHtml from it. The page is then loaded on the
 * UI thread, scrolled to the top first, and the progress dialog is cancelled last.
 */
package landetec.mspdict;

import android.app.ProgressDialog;

// fuzzy search of the word left in Activity1.tempText, off the UI thread
class LookupRunnable implements Runnable {
	final Activity1 activity;
	private final ProgressDialog dialog;

	LookupRunnable(Activity1 act, ProgressDialog dialog) {
		activity = act;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// On empty output or any exception, the "no word" page is shown instead.
		try {
			Activity1.suggestedList = Activity1.spellingIndex.findSimilar(Activity1.tempText);
			activity.resultHtml = Activity1.buildSuggestionHtml(Activity1.suggestedList);
		} catch (Exception e) {
			activity.resultHtml = "";
		}
		if (activity.resultHtml.equals("")) {
			activity.resultHtml = "<b>" + Activity1.appContext.getString(R.string.haven_any_word) + " !!!</b>";
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.resultView.scrollTo(0, 0);
				activity.resultView.loadDataWithBaseURL(null, activity.resultHtml, "text/html", "utf-8", "about:blank");
			}
		});
		// The cancel follows the posting of the page load, not its completion.
		dialog.cancel();
	}
}
