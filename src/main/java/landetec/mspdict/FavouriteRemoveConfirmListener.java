package landetec.mspdict;

import android.content.DialogInterface;

class FavouriteRemoveConfirmListener implements DialogInterface.OnClickListener {
    final Favourite favourite;

	FavouriteRemoveConfirmListener(Favourite favourite) {
		this.favourite = favourite;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
        // The word and its meaning are both dropped at insertPos, the row deleteSelected found.
        Favourite.adapter.remove(Favourite.adapter.getItem(Favourite.insertPos));
        Activity1.favouriteMeanings.remove(Favourite.insertPos);
        Favourite.saveFavourites();
    }
}
