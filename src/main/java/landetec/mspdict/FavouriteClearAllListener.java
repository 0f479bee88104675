/*
 * Confirm button for clearing favourites: empties the shown word list and the parallel meanings
 * list together, so positions stay aligned, then saves.
 */
package landetec.mspdict;

import android.content.DialogInterface;

class FavouriteClearAllListener implements DialogInterface.OnClickListener {
    final Favourite favourite;

    FavouriteClearAllListener(Favourite favourite) {
        this.favourite = favourite;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Favourite.adapter.clear();
        Activity1.favouriteMeanings.clear();
        Favourite.saveFavourites();
    }
}
