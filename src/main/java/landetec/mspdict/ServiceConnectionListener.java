/*
 * Links the activity to its local service. On connect, it takes the service from the LocalBinder
 * and starts monitoring only when serviceBound is set. On disconnect, it stops the service, drops
 * the reference and cancels every notification.
 */
package landetec.mspdict;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceConnectionListener implements ServiceConnection {
	final Activity1 activity;

	ServiceConnectionListener(Activity1 act) {
		activity = act;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		LocalBinder binder = (LocalBinder) service;
		activity.localService = binder.getService();
		if (Activity1.serviceBound)
			activity.localService.startMonitoring();
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		activity.localService.stop();
		activity.localService = null;
		activity.notificationManager.cancelAll();
	}
}
