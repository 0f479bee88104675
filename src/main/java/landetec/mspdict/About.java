/*
 * Shows the app name, Activity1.versionName and Activity1.deviceId in one label, and hands the
 * register and buy buttons to their own listeners. The licence key typed in licenseInput is read
 * by the register listener, and the buy path ends in onButtonClicked.
 */
package landetec.mspdict;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Shows the version and the device code that a buyer quotes, registers a licence key and leads
 * to the purchase screen.
 */
public class About extends Activity {
	EditText licenseInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		((TextView) findViewById(R.id.textView1)).setText(getString(R.string.app_name) + " "
				+ Activity1.versionName + "\nDevice code: " + Activity1.deviceId);
		licenseInput = (EditText) findViewById(R.id.editKey);
		findViewById(R.id.btnRegister).setOnClickListener(new RegisterClickListener(this));
		findViewById(R.id.btnBuy).setOnClickListener(new AboutButtonListener(this));
	}

	/**
	 * Runs after the buy button is clicked. It asks for confirmation and quotes the same static
	 * deviceId as the label, and only the positive button, through AboutPayListener, goes on
	 * towards purchase.
	 */
	void onButtonClicked() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Buy a licence for device code " + Activity1.deviceId)
				.setPositiveButton("Buy", new AboutPayListener(this));
		builder.create().show();
	}
}
