/*
 * Checks the typed license code, trimmed and lowercased, against Activity1.licenseHash. On a match
 * it sets Activity1.licensed to "true", writes a one-byte file named from the hash in the data
 * folder, shows a toast and closes the About screen with result -1, which is RESULT_OK. If the
 * write fails only an error toast shows, while licensed stays "true" for the session; a wrong code
 * only shows a toast.
 */
package landetec.mspdict;

import android.view.View;
import android.widget.Toast;

import java.io.RandomAccessFile;

class RegisterClickListener implements View.OnClickListener {
    final About about;

    RegisterClickListener(About about) {
        this.about = about;
    }

    @Override
    public void onClick(View v) {
            if (Activity1.licenseHash.equals(
                    this.about.licenseInput.getText().toString().trim().toLowerCase())) {
                Activity1.licensed = "true";
                try {
                    RandomAccessFile licenseFile = new RandomAccessFile(new StringBuilder(
                    		String.valueOf(Activity1.dataFolder)).append(
                            "/mSPDict-").append(
                            Activity1.licenseHash).append(
                            ".lic").toString(), 
                        "rw");
                    licenseFile.write(27);
                    licenseFile.close();
                    Toast.makeText(this.about.getApplicationContext(), 
                    		"Thank for register",Toast.LENGTH_LONG).show();
                    this.about.setResult(-1);
                    this.about.finish();
                } catch (Exception e) {
                    // A duration of 1 is Toast.LENGTH_LONG.
                    Toast.makeText(this.about.getApplicationContext(),
                    		"Error in save license !!!", 1).show();
                }
            } else {
                Toast.makeText(this.about.getApplicationContext(),
                		"Not true !", 1).show();
            }
        }
}
