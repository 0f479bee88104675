/*
 * Writes the trimmed text of the online screen to Settings/Online as UTF-8, rebuilds
 * Activity1.onlineServices from it, then closes the screen.
 */
package landetec.mspdict;

import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

class OnlineSaveListener implements View.OnClickListener {
	final Online online;

	OnlineSaveListener(Online online) {
		this.online = online;
	}

	// saves the "name|url" lines and reloads the online services, falling back to the defaults
	@Override
	public void onClick(View v) {
		RandomAccessFile settings = null;
		try {
			File dirPath = new File(Activity1.dataFolder + "/Settings/");
			if (!dirPath.exists()) dirPath.mkdir();

			dirPath = new File(Activity1.dataFolder + "/Sounds/");
			if (!dirPath.exists()) dirPath.mkdir();
			settings = new RandomAccessFile(Activity1.dataFolder + "/Settings/Online", "rw");
			settings.setLength(0);
			online.servicesText = online.contentView.getText().toString().trim();
			settings.write(online.servicesText.getBytes("UTF-8"));
			settings.close();

			// The list is replaced only after the write succeeds; a failed write keeps the old
			// services.
			Activity1.onlineServices = new ArrayList<String>();
			String[] services = online.servicesText.split("\n");
			for (int i = 0; i < services.length; i++){
				if (services[i].indexOf('|') > 0) Activity1.onlineServices.add(services[i]);
			}
			settings.close();
			// Empty or fully invalid text still leaves these two services in the list.
			if (Activity1.onlineServices.size() == 0) {
				Activity1.onlineServices.add("-Vdict|http://m.vdict.com/?word=<word>&dict=1&searchaction=Lookup");
				Activity1.onlineServices.add("Tratu.vn|http://m.tratu.soha.vn/?title=<word>&dict=en_vn");
			}
		} catch (Exception e) {
			// The screen stays open with the edits, so that the save can be tried again.
			Toast.makeText(online.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			try { if (settings != null) settings.close(); } catch (IOException closeError) {}
			return;
		}

		online.finish();
	}
}
