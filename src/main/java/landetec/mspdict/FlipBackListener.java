/*
 * Click handler on Activity1's search box. It acts only when viewFlipper shows child 1, so a tap
 * while child 0 is already on screen does nothing.
 */
package landetec.mspdict;

import android.view.View;

// tapping the search box brings the suggestion list back in place of the result page
class FlipBackListener implements View.OnClickListener {
	final Activity1 activity;

	FlipBackListener(Activity1 act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		if (activity.viewFlipper.getDisplayedChild() == 1) {
			activity.viewFlipper.setDisplayedChild(0);
		}
	}
}
