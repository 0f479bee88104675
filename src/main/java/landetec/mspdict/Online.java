/*
 * Editor for the static Activity1.onlineServices. The entries are joined into one text with a line
 * per entry, and saving and closing go to listeners that hold this activity and its contentView.
 */
package landetec.mspdict;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Edits the online services, one "name|url" line each.
 */
public class Online extends Activity {
	EditText contentView;
	String servicesText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online);

		contentView = (EditText) findViewById(R.id.editText1);
		contentView.setText(TextUtils.join("\n", Activity1.onlineServices));
		findViewById(R.id.btnSave).setOnClickListener(new OnlineSaveListener(this));
		findViewById(R.id.btnClose).setOnClickListener(new OnlineCloseListener(this));
	}
}
