/*
 * As the word field changes, scrolls the favourites list to where the typed word sits or would be
 * inserted, scanning rows in order with the shared comparator. The result goes into static
 * Favourite fields (currentWord, index, insertPos, compareResult) that other handlers read
 * afterwards; the remove confirmation, for one, deletes the row at insertPos.
 */
package landetec.mspdict;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;

class FavouriteSearchWatcher implements TextWatcher {
	final Favourite favourite;
    private final ListView list;

	FavouriteSearchWatcher(Favourite favourite, ListView list) {
		this.favourite = favourite;
		this.list = list;
	}

	@Override
	public void afterTextChanged(Editable s) {
        Favourite.currentWord = this.favourite.wordInput.getText().toString().trim();
        // An empty field or empty list moves nothing, so insertPos keeps its previous value.
        if (Favourite.currentWord.length() > 0 && Activity1.favouriteMeanings.size() > 0) {
            Favourite.index = 0;
            Favourite.insertPos = -2;
            // Bounded by the meanings list, relying on it having as many rows as the adapter.
            while (Favourite.index < Activity1.favouriteMeanings.size()) {
                Favourite.compareResult = Favourite.comparator.compareWords(Favourite.currentWord, (String) Favourite.adapter.getItem(Favourite.index));
                // The first row not less than the word is the match or insertion point: with rows
                // [apple, kiwi] and word fig, apple is less and kiwi greater, so insertPos is 1.
                if (Favourite.compareResult <= 0) {
                    Favourite.insertPos = Favourite.index;
                    break;
                }
                Favourite.index++;
            }
            //-2 means no position has been set; then use the end of the list
            if (Favourite.insertPos == -2) {
                Favourite.insertPos = Favourite.index;
            }
            this.list.setSelection(Favourite.insertPos);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
