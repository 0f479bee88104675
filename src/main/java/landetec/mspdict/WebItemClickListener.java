package landetec.mspdict;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class WebItemClickListener implements AdapterView.OnItemClickListener {
	WebItemClickListener(Web web) {
		this.web = web;
	}

	final Web web;

	// opens the chosen "name|url" service with the entered word in place of <word>
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// The position must match the order of Activity1.onlineServices.
		web.entry = Activity1.onlineServices.get(position);
		web.separatorIndex = web.entry.indexOf('|');
		// The URL is the text after the first '|', with every "<word>" replaced by the encoded
		// word. Example: "Name|...?q=<word>" with "ice cream" gives "...?q=ice%20cream".
		web.url = (web.entry.substring(web.separatorIndex + 1)).replace("<word>", Uri.encode(web.wordEdit.getText().toString()));
		Intent onlineLaunch = new Intent("android.intent.action.VIEW");
		onlineLaunch.setData(Uri.parse(web.url));
		web.startActivity(onlineLaunch);
	}
}
