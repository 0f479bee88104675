/*
 * Hands clients bound to the service the LocalService it was built with.
 */
package landetec.mspdict;

import android.os.Binder;

public class LocalBinder extends Binder {
	public LocalBinder(LocalService service) {
		this.service = service;
	}

	final LocalService service;
	LocalService getService() {
		return service;
	}
}
