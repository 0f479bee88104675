/*
 * Passes the delete-all button's click to Favourite.deleteAll. The clicked view is ignored, and
 * all state stays with the Favourite screen.
 */
package landetec.mspdict;

import android.view.View;

class FavouriteDeleteAllListener implements View.OnClickListener {
    final Favourite favourite;

    FavouriteDeleteAllListener(Favourite favourite) {
        this.favourite = favourite;
    }

    @Override
    public void onClick(View v) {
        // The delete-all button: empties the list after a confirmation.
        this.favourite.deleteAll();
    }
}
