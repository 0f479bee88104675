/*
 * Intercepts every link in the result web view and returns true, so the WebView never navigates by
 * itself. The decoded URL is routed by its scheme.
 */
package landetec.mspdict;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// clickable webview element handle 
 class ColorWebViewClient extends WebViewClient {
         final Color activity;	 		 
		 ColorWebViewClient(Color _activity)
		 {
			 super();
			 activity=_activity;
		 }
		 @Override
		 public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
            	url = Uri.decode(url);
            	 
				String []urlParts = url.split("://");
				if(urlParts.length == 1) {
					// The link page HTML is built into Color.linkHtml before lookupWord runs.
					Color.linkHtml = Activity1.buildResultHtml(url, true,false);
					activity.searchBox.setText(url);
					activity. lookupWord(url);
				}
				else if(urlParts[0].equals("entry") || urlParts[0].equals("bword")) {
					Color.linkHtml = Activity1.buildResultHtml(urlParts[1], true,false);
					activity.searchBox.setText(urlParts[1]);
					activity. lookupWord(urlParts[1]);
				}
				// Suggestion html click: switch between original and approximate search mode
				else if(urlParts[0].equals("option"))
				{
					if(urlParts[1].equals("original"))
					{
						Color.html=Activity1.suggest(activity.searchBox.getText().toString());
								
						// Scrolls to the top before reloading so the new suggestions start in
						// view.
						activity.webView.scrollTo(0, 0);
						activity.webView.loadDataWithBaseURL(null,Color.html, "text/html","utf-8","about:blank");
					}
					else if(urlParts[1].equals("approximate"))
					{
						activity.searchInBackground(activity.searchBox.getText().toString());
					}
				}
				else {
					// Any other scheme, such as http, is handed to whatever app views it; failures
					// there are only printed.
					try {
						activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
               return true;
         }
 }
