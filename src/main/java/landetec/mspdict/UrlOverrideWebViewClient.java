/*
 * Intercepts each link tapped in the result WebView and always returns true, so the WebView itself
 * never loads it. The decoded URL is split on "://". A bare word is looked up, and "entry" and
 * "bword" links look up their target. An "option" link either reloads the suggestion page or
 * starts a search with the current query. Any other scheme goes to an external VIEW intent.
 */
package landetec.mspdict;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideWebViewClient extends WebViewClient {

	final Activity1 activity;

	UrlOverrideWebViewClient(Activity1 act) {
		activity = act;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView pView, String url) {
		try {
			Activity1.queryText = activity.queryInput.getText().toString();
			String origUrl = Uri.decode(url);
			String[] urlTokens = origUrl.split("://");
			String urlType = urlTokens[0];
			// A single token means there is no scheme: for example, "house" splits to ["house"]
			// and is looked up directly.
			if (urlTokens.length == 1) {// suggestion
				activity.openLookUpWindow(urlTokens[0]);
				activity.queryInput.selectAll();
			} else if (urlType.equals("entry") || urlType.equals("bword")) {
				activity.openLookUpWindow(urlTokens[1]);
				activity.queryInput.selectAll();
			} else if (urlType.equals("option")) {
				if (urlTokens[1].equals("original")) {
					activity.resultHtml = Activity1.suggest(activity.queryInput
							.getText().toString());
					activity.resultView.scrollTo(0, 0);
					activity.resultView.loadDataWithBaseURL(null,
							activity.resultHtml, "text/html", "utf-8",
							"about:blank");
				} else if (urlTokens[1].equals("approximate")) {
					activity.searchInBackground(activity.queryInput.getText()
							.toString());
				}
			} else {
				// The inner catch keeps a scheme no app can open from skipping the final
				// selectAll.
				try {
					activity.startActivity(new Intent("android.intent.action.VIEW",
							Uri.parse(origUrl)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			activity.queryInput.selectAll();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}
}
