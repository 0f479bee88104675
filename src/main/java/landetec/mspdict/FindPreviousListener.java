/*
 * Moves the WebView's find selection to the previous match; false means backward.
 */
package landetec.mspdict;

import android.view.View;

class FindPreviousListener implements View.OnClickListener {
    final Find find;

    FindPreviousListener(Find find) {
        this.find = find;
    }

    @Override
    public void onClick(View view) {
        this.find.webView.findNext(false);
    }
}
