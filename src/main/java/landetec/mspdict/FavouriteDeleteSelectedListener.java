/*
 * Passes the delete button's click to Favourite.deleteSelected. Which entry goes is decided by the
 * Favourite screen, not by the clicked view.
 */
package landetec.mspdict;

import android.view.View;

class FavouriteDeleteSelectedListener implements View.OnClickListener {
    final Favourite favourite;

    FavouriteDeleteSelectedListener(Favourite favourite) {
        this.favourite = favourite;
    }

    @Override
    public void onClick(View v) {
        // The delete button: removes the typed favourite after a confirmation.
        this.favourite.deleteSelected();
    }
}
