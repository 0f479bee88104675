/*
 * Runs a find-in-page for the trimmed search text and leaves that text selected, so the next
 * typing replaces it; findAll's returned match count is stored in pendingIndex.
 */
package landetec.mspdict;

import android.view.View;
import android.webkit.WebView;

class FindSearchListener implements View.OnClickListener {
    final Find find;

    FindSearchListener(Find find) {
        this.find = find;
    }

    @Override
    public void onClick(View view) {
            this.find.searchWord = this.find.searchBox.getText().toString().trim();
            this.find.searchBox.selectAll();
            if (this.find.searchWord != null && this.find.searchWord.length() > 0) {
                this.find.pendingIndex = this.find.webView.findAll(this.find.searchWord);
                // highlight the matches through the hidden setFindIsUp method
                try {
                    // Any failure of this reflective call, such as the method being absent, is
                    // swallowed, so the findAll result still stands.
                    WebView.class.getMethod("setFindIsUp", new Class[]{Boolean.TYPE}).invoke(this.find.webView, new Object[]{Boolean.valueOf(true)});
                } catch (Throwable th) {
                }
            }
        }
}
