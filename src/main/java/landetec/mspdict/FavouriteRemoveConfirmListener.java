package landetec.mspdict;

import android.content.DialogInterface;

class FavouriteRemoveConfirmListener implements DialogInterface.OnClickListener {
    final Favourite favourite;

	FavouriteRemoveConfirmListener(Favourite favourite) {
		this.favourite = favourite;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
        // The adapter drops by word and the meanings by insertPos, so insertPos must be
        // currentWord's row.
        Favourite.adapter.remove(Favourite.currentWord);
        Activity1.favouriteMeanings.remove(Favourite.insertPos);
        Favourite.saveFavourites();
    }
}
