/*
 * Lists the entries of a directory, starting at the root, sorted by FileNameComparator.
 * Directories get a trailing "/", and a ".. " row appears except at the root. Item clicks and the
 * Choose button are handled by FileBrowserItemClickListener and FileBrowserSelectListener.
 */
package landetec.mspdict;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileBrowser extends Activity {
    static String rootPath = "/";
    static File currentDir;
    static String selectedPath;

    ListView fileList;
    ArrayAdapter listAdapter ;
    ArrayList entries;
	private int index;

    /**
     * Sets the title to the directory path and appends its names to listAdapter, which is backed
     * by the entries field.
     */
    final List listDirectory(File inDir)
    {
    	 this.setTitle(inDir.getAbsolutePath());
        ArrayList entries = new ArrayList();
        if(!inDir.getAbsolutePath().equals("/")) 
        	listAdapter.add(".. ");
        File[] dirList = inDir.listFiles();
        // listFiles returns null when the path is not a readable directory, so only the title and
        // ".. " are shown.
        if (dirList == null)return entries;
        Arrays.sort(dirList, new FileNameComparator(this));
        String n = null;
        for (index = 0; index < dirList.length; index++)
        {
            n = dirList[index].getName();
            
            if (dirList[index].isDirectory())
            	listAdapter.add(n + "/");
            else 
            	listAdapter.add(n);
        }
        fileList.setSelection(0);
        return entries;
    }

    @Override
	public void onBackPressed() {
    	super.onBackPressed();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.file_browser);

        fileList = (ListView) findViewById(R.id.listView1);

        entries = new ArrayList();
        listAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, entries);
        fileList.setAdapter(listAdapter);

        // listAdapter and fileList must exist before the first listing.
        listDirectory(new File(FileBrowser.rootPath));

        fileList.setOnItemClickListener(new FileBrowserItemClickListener(this)
        );
        
        //Choose button
        this.chooseButton = (Button) findViewById(R.id.btnChoose);
        this.chooseButton.setOnClickListener(new FileBrowserSelectListener(this));
  }
	Button chooseButton;
}
