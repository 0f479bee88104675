/*
 * A long press on a favourite ends this screen and hands the chosen word back to the caller as the
 * "favourite" extra with RESULT_OK. Returning true marks the long press as consumed, so no
 * ordinary click follows it.
 */
package landetec.mspdict;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FavouriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Favourite favourite;

    FavouriteItemLongClickListener(Favourite favourite) {
        this.favourite = favourite;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int viewPos, long id) {
        if (viewPos >= 0) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("favourite", (String) Favourite.adapter.getItem(viewPos));
            this.favourite.setResult(Activity.RESULT_OK, returnIntent);
            this.favourite.finish();
        }
        return true;
    }
}
