/*
 * Opens the Favourite screen with the raw query text as the "tu" extra. It is started for a
 * result, so its reply reaches the activity under request code 89.
 */
package landetec.mspdict;

import android.content.Intent;
import android.view.View;

class FavouriteClickListener implements View.OnClickListener {

	final Activity1 activity;

	FavouriteClickListener(Activity1 act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {

		Intent openFav = new Intent(
				activity.getApplicationContext(),
				landetec.mspdict.Favourite.class);
		openFav.putExtra("tu", activity.queryInput.getText().toString());
		activity.startActivityForResult(openFav, 89);
	}
}
