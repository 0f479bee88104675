package landetec.mspdict;

import android.app.Activity;

// loading screen that LoadDialogCloseListener closes
public class Load extends Activity {
}
