/*
 * Control screen for the clipboard-watching LocalService, with one button per action, each handled
 * by a small listener that holds this activity. Those listeners and the ClipboardServiceConnection
 * share clipboardService, the bound flag and unbindButton. The unbind button is enabled from bound
 * when the screen is created.
 */
package landetec.mspdict;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Bundle;
import android.widget.Button;

/**
 * Starts and stops the clipboard watching service, and looks up the clipboard on demand.
 */
public class ClipboardManagerActivity extends Activity {
	final ClipboardServiceConnection connection = new ClipboardServiceConnection(this);
	LocalService clipboardService;
	/**
	 * False at creation, so the unbind button starts disabled.
	 */
	boolean bound = false;
	Button unbindButton;
	NotificationManager notificationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clipboard_manager);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		unbindButton = (Button) findViewById(R.id.btnUnbind);
		unbindButton.setEnabled(bound);
		unbindButton.setOnClickListener(new ClipboardUnbindListener(this));
		findViewById(R.id.btnBind).setOnClickListener(new ClipboardBindListener(this));
		findViewById(R.id.btnLookup).setOnClickListener(new ClipboardLookupListener(this));
		findViewById(R.id.btnOpenMain).setOnClickListener(new ClipboardOpenMainListener(this));
		findViewById(R.id.btnClose).setOnClickListener(new ClipboardCloseListener(this));
		findViewById(R.id.btnExit).setOnClickListener(new ClipboardExitListener(this));
	}
}
