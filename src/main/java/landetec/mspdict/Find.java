/*
 * Shows the HTML from the "Web" extra in a WebView and prefills the search box with the "Word"
 * extra. Search, next, previous and clear each get a listener that holds this activity and works
 * through webView and searchBox.
 */
package landetec.mspdict;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * Finds text in the result page handed over as "Web", starting with the word given as "Word".
 */
public class Find extends Activity {
	WebView webView;
	EditText searchBox;
	String searchWord;
	int pendingIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find);

		webView = (WebView) findViewById(R.id.webView1);
		searchBox = (EditText) findViewById(R.id.editText1);
		searchBox.setText(getIntent().getStringExtra("Word"));
		String page = getIntent().getStringExtra("Web");
		// Without the "Web" extra nothing is loaded and the WebView stays blank.
		if (page != null) {
			webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", "about:blank");
		}
		findViewById(R.id.btnSearch).setOnClickListener(new FindSearchListener(this));
		findViewById(R.id.btnNext).setOnClickListener(new FindNextListener(this));
		findViewById(R.id.btnPrevious).setOnClickListener(new FindPreviousListener(this));
		findViewById(R.id.btnClear).setOnClickListener(new FindClearListener(this));
	}
}
