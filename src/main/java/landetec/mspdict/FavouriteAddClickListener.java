package landetec.mspdict;

import android.view.View;

class FavouriteAddClickListener implements View.OnClickListener {
    final Favourite favourite;

    FavouriteAddClickListener(Favourite favourite) {
        this.favourite = favourite;
    }

    @Override
    public void onClick(View v) {
        // A click removes the selected favourite; nothing is added here.
        this.favourite.deleteSelected();
    }
}
