/*
 * Each tick copies the clipboard into service.clipText. New non-empty text is remembered in
 * lastClipText and sent as the "Word" extra, so the same text triggers only once.
 */
package landetec.mspdict;

import android.content.Intent;

import java.util.TimerTask;

// opens the lookup screen whenever the clipboard text changes
class LookUpTask extends TimerTask {
	LookUpTask(LocalService service) {
		this.service = service;
	}

	final LocalService service;

	@Override
	public void run() {
		try {
			service.clipText = service.clipboardManager.getText().toString();
		} catch (Exception e) {
			service.clipText = "";
		}

		if (!service.clipText.equals("") && !service.lastClipText.equals(service.clipText)) {
			service.lastClipText = service.clipText;

			Intent i = new Intent();
			i.setAction("landetec.mspdict.LookUp");
			// Required when starting an activity from a service context.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("Word", service.clipText);
			service.startActivity(i);
		}
	}
}
