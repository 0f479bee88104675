/*
 * Dialog button handler that just cancels its dialog, leaving the favourites list untouched.
 */
package landetec.mspdict;

import android.content.DialogInterface;

class FavouriteDialogCancelListener implements DialogInterface.OnClickListener {
    final Favourite favourite;

    FavouriteDialogCancelListener(Favourite favourite) {
        this.favourite = favourite;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
