/*
 * Moves the file browser on a tap: the parent entry climbs one folder, a folder entry descends
 * into it, and a plain file only shows its name in a toast. Both moves update the static
 * FileBrowser.rootPath, clear the adapter and refill it through listDirectory.
 */
package landetec.mspdict;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;

class FileBrowserItemClickListener implements AdapterView.OnItemClickListener {

	final FileBrowser fileBrowser;

	FileBrowserItemClickListener(FileBrowser current) {
		this.fileBrowser = current;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		FileBrowser.selectedPath = (String) fileBrowser.fileList.getItemAtPosition(position);
		// ".. " is the entry for the parent folder
		if (FileBrowser.selectedPath.equals(".. ")) {
			FileBrowser.rootPath = new File(FileBrowser.rootPath).getParent();
			fileBrowser.listAdapter.clear();
			fileBrowser.listDirectory(new File(FileBrowser.rootPath));
		} else {
			// Only a folder becomes the new rootPath.
			System.out.println("str" + FileBrowser.selectedPath);

			// The path joins rootPath and the tapped name with a slash, so rootPath /a and entry b
			// give /a/b.
			FileBrowser.currentDir = new File(FileBrowser.rootPath + "/" + FileBrowser.selectedPath);
			if (FileBrowser.currentDir.isDirectory()) {
				FileBrowser.rootPath = FileBrowser.rootPath + "/" + FileBrowser.selectedPath;
				System.out.println(".value.." + FileBrowser.rootPath);
				fileBrowser.listAdapter.clear();
				fileBrowser.listDirectory(new File(FileBrowser.rootPath));
			} else {
				Toast.makeText(fileBrowser.getBaseContext(), FileBrowser.selectedPath, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
