/*
 * Closes the Color activity when the attached view is clicked.
 */
package landetec.mspdict;

import android.view.View;

class ColorFinishListener implements View.OnClickListener
{
   final Color activity;
   
   // Constructor 
   ColorFinishListener(Color paramColor)
   {
      activity = paramColor;      
   }
 
		 public void onClick(View v)
		 {             
		 	activity.finish();
		 }
}
