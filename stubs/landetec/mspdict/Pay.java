// Stand-in for the app store's purchase screen (billing is not rebuilt here): it always answers
// unpaid, so the app stays unlicensed.
package landetec.mspdict;

import android.app.Activity;
import android.os.Bundle;

public class Pay extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
