/*
 * Tapping a favourite copies its word and stored meaning into the edit fields, reading the meaning
 * from Activity1.favouriteMeanings at the same position as the adapter row, so both lists must
 * stay in the same order.
 */
package landetec.mspdict;

import android.view.View;
import android.widget.AdapterView;

class FavouriteItemClickListener implements AdapterView.OnItemClickListener {
    final Favourite favourite;

    FavouriteItemClickListener(Favourite favourite) {
        this.favourite = favourite;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int viewPos, long id) {
        if (viewPos >= 0) {
            this.favourite.wordInput.setText((CharSequence) Favourite.adapter.getItem(viewPos));
            // stored meanings keep newlines and backslashes escaped
            this.favourite.noteInput.setText(((String) Activity1.favouriteMeanings.get(viewPos)).replace("\\n", "\n").replace("\\\\", "\\"));
        }
    }
}
