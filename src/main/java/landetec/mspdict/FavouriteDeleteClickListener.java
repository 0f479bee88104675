package landetec.mspdict;

import android.view.View;

class FavouriteDeleteClickListener implements View.OnClickListener {
    final Favourite favourite;

    FavouriteDeleteClickListener(Favourite favourite) {
        this.favourite = favourite;
    }

    @Override
    public void onClick(View v) {
        // Calls deleteAll rather than removing a single entry.
        this.favourite.deleteAll();
    }
}
