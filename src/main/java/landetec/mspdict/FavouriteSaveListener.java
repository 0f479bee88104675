/*
 * The save button trims both fields, strips carriage returns from the note and passes the pair to
 * Favourite.addOrReplaceFavourite.
 */
package landetec.mspdict;

import android.view.View;

class FavouriteSaveListener implements View.OnClickListener {
    final Favourite favourite;

    FavouriteSaveListener(Favourite favourite) {
        this.favourite = favourite;
    }

    @Override
    public void onClick(View v) {
        Favourite.addOrReplaceFavourite(this.favourite.wordInput.getText().toString().trim(), this.favourite.noteInput.getText().toString().trim().replace("\r", ""));
    }
}
