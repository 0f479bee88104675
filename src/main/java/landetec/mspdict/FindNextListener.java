/*
 * Moves the WebView's find selection to the next match; true means forward.
 */
package landetec.mspdict;

import android.view.View;

class FindNextListener implements View.OnClickListener {
    final Find find;

    FindNextListener(Find find) {
        this.find = find;
    }

    @Override
    public void onClick(View view) {
        this.find.webView.findNext(true);
    }
}
