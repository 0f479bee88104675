/*
 * Switches the result view between the full HTML and a version with detail blocks hidden,
 * scrolling to the top. It flips hideDetails after each reload.
 */
package landetec.mspdict;

import android.view.View;

class ToggleViewClickListener implements View.OnClickListener {

	final Activity1 activity;

	ToggleViewClickListener(Activity1 act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Null HTML becomes a single space so replace never runs on null.
		if (activity.resultHtml == null)
			activity.resultHtml = " ";

		if (activity.hideDetails) {
			// Adds display:none to each div that directly follows a closing center tag. resultHtml
			// itself stays intact, so the next click restores it.
			Activity1.tempText = activity.resultHtml.replace(
					"</center><div id=",
					"</center><div style=\"display:none\" id=");
			activity.resultView.scrollTo(0, 0);
			activity.resultView.loadDataWithBaseURL(null, Activity1.tempText, "text/html",
					"utf-8", "about:blank");
		} else {
			activity.resultView.scrollTo(0, 0);
			activity.resultView.loadDataWithBaseURL(null, activity.resultHtml,
					"text/html", "utf-8", "about:blank");
		}

		activity.hideDetails = !activity.hideDetails;
	}

}
