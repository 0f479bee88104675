/*
 * Clears the WebView's find highlights, then asks for garbage collection.
 */
package landetec.mspdict;

import android.view.View;

class FindClearListener implements View.OnClickListener {
    final Find find;

    FindClearListener(Find find) {
        this.find = find;
    }

    @Override
    public void onClick(View view) {
        this.find.webView.clearMatches();
        System.gc();
    }
}
