package landetec.mspdict;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connects the activity to LocalService. clipboardService is non-null only between connect and
 * disconnect.
 */
class ClipboardServiceConnection implements ServiceConnection
{
final ClipboardManagerActivity activity;
   
   // Constructor 
   ClipboardServiceConnection(ClipboardManagerActivity paramClipboardManagerActivity)
   {
	   super();
      activity = paramClipboardManagerActivity;      
   }
 
   public void onServiceConnected(ComponentName className, IBinder service)
   {
      // This is called when the connection with the service has been
      // established; get the service from the local binder and
      // start it monitoring.
   	LocalBinder binder = (LocalBinder) service;
       // The cast above assumes the service returned a LocalBinder.
       activity.clipboardService = binder.getService();
       activity.clipboardService.startMonitoring();
   }
   
   public void onServiceDisconnected(ComponentName className)
   {
      // This is called when the connection with the service has been
      // unexpectedly disconnected -- that is, its process crashed.
      activity.clipboardService = null;
   }
}
