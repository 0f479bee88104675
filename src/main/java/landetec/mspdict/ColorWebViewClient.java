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
            	// Decoded first so that percent-escaped words compare and display as plain text.
            	url = Uri.decode(url);
            	 
				// A link without "://" is a bare word. "entry" and "bword" carry a word after the
				// scheme, "option" switches suggestion mode, and any other scheme goes to an
				// external viewer.
				String []prefixAndLang = url.split("://");
				if(prefixAndLang.length == 1) {
					Color.lastPath = Activity1.buildResultHtml(url, true,false);
					activity.searchBox.setText(url);
					activity. lookupWord(url);
				}
				else if(prefixAndLang[0].equals("entry") || prefixAndLang[0].equals("bword")) {
					Color.lastPath = Activity1.buildResultHtml(prefixAndLang[1], true,false);
					activity.searchBox.setText(prefixAndLang[1]);
					activity. lookupWord(prefixAndLang[1]);
				}
				// Suggestion html click: switch between original and approximate search mode
				else if(prefixAndLang[0].equals("option"))
				{
					if(prefixAndLang[1].equals("original"))
					{
						Color.html=Activity1.suggest(activity.searchBox.getText().toString());
								
						activity.webView.scrollTo(0, 0);
						activity.webView.loadDataWithBaseURL(null,Color.html, "text/html","utf-8","about:blank");
					}
					else if(prefixAndLang[1].equals("approximate"))
					{
						activity.searchInBackground(activity.searchBox.getText().toString());
					}
				}
				else {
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
