/*
 * Forwards every click on the view it is attached to into the About activity's onButtonClicked.
 */
package landetec.mspdict;

import android.view.View;

class AboutButtonListener implements View.OnClickListener
{
   final About activity;

   // Constructor
  AboutButtonListener(About paramAbout)
   {
      activity = paramAbout;
		
   }  
	 public void onClick(View v)
	 {
		activity.onButtonClicked();
	 }
}
