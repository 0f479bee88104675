/*
 * The select button returns the browser's title to the caller as the "result" extra with RESULT_OK
 * and closes the browser, so whatever the title shows at that moment is what the caller receives.
 */
package landetec.mspdict;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FileBrowserSelectListener implements View.OnClickListener {
    final FileBrowser fileBrowser;

    FileBrowserSelectListener(FileBrowser fileBrowser) {
        this.fileBrowser = fileBrowser;
    }

    @Override
    public void onClick(View view) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", this.fileBrowser.getTitle().toString());
        this.fileBrowser.setResult(Activity.RESULT_OK, returnIntent);
        this.fileBrowser.finish();
    }
}
