package landetec.mspdict;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip stream into files under basePath. Entry names are appended to basePath as plain
 * strings, so basePath normally ends with a separator.
 */
public class ZipExtractor
{
	private String basePath;
	private   String label;
    /**
     * Create a new extractor and make sure the base folder exists
     */

	public ZipExtractor(String label,String basePath) 
    {
        this.label = label;
        this.basePath=basePath;
        // ensureDirectory("") resolves to basePath itself, creating it up front.
        ensureDirectory("");
    }
	 //--------------------------------------------------------------------
    // Check if the dir is exist, if not then create the dir
    //--------------------------------------------------------------------
    private void ensureDirectory(String dirName)
    {
        java.io.File dir = new java.io.File(this.basePath + dirName);
        // Check if dir is exist
        if(!dir.isDirectory()) {
        	Log.i( "mytag", "Creating new folder");
            // Creates missing parent folders as well.
            dir.mkdirs();
            System.out.print("stp:"+dir.getName());
        }

    }
    //--------------------------------------------------------------------
    // Resolve an entry name against the base path, keeping it inside it
    //--------------------------------------------------------------------
    private String resolveEntryPath(String entryName) throws IOException
    {
        // Base folder: "." for an empty basePath, basePath itself when it ends in a separator,
        // otherwise its parent, since basePath then acts as a file-name prefix. E.g.
        // "/sdcard/dict/" gives /sdcard/dict, and "/sdcard/dict/x_" also gives /sdcard/dict.
        java.io.File base = (basePath.length() == 0) ? new java.io.File(".")
                : (basePath.endsWith("/") || basePath.endsWith(java.io.File.separator)) ? new java.io.File(basePath)
                : new java.io.File(basePath).getAbsoluteFile().getParentFile();
        String baseDir = base.getCanonicalPath();
        String target = new java.io.File(basePath + entryName).getCanonicalPath();
        // The trailing separator keeps a sibling such as /sdcard/dict2 from passing for
        // /sdcard/dict.
        String prefix = baseDir.endsWith(java.io.File.separator) ? baseDir : baseDir + java.io.File.separator;
        // Canonical paths resolve "..", so an entry like "../a" fails here. The IOException aborts
        // the whole unzip, which then returns false.
        if (!target.equals(baseDir) && !target.startsWith(prefix))
            throw new IOException("Entry is outside of the target folder: " + entryName);
        return basePath + entryName;
    }
	    /**
	     * unzip a zip InputStream
	     *
	     * @param input an InputStream of zip data
	     * @param unzipHere a String of path where need decompress to
	     * @return true on success, false on error
	     */
    public  boolean unzip(InputStream input, String unzipHere)
    {
        ZipInputStream in = null;
        try
        {           
        	// unzipHere replaces basePath for this and later calls; each file's folders are created
        	// as it is written.
        	basePath=unzipHere;
        	 in = new ZipInputStream(input);
             // One 32 KB buffer is reused for every entry.
             byte[] b = new byte[32*1024]; // read buffer 
             // List all entries
             ZipEntry entry;
             while((entry = in.getNextEntry()) != null)
             {
            	 // Log the file name
                 Log.v("t", entry.toString());
                 Log.v("Decompress", "Unzipping " + entry.getName());
                 String entryPath = resolveEntryPath(entry.getName());
                	 // Check if path to the entry is exist, if not create path
                        	 if(entry.isDirectory())
                        	 {
                        		 Log.i("my","Comes to if");
                        		 // The name has already passed resolveEntryPath above.
                        		 ensureDirectory(entry.getName());
                        		 
                        	 }
                        	 else
                        	 {
                        		 Log.i("my","Comes to else");
	                        	 // Create OutputStream for the entry, in folders that the archive may not list
	                             ensureDirectory(entry.getName().substring(0, entry.getName().lastIndexOf('/') + 1));
	                             FileOutputStream output = new FileOutputStream(entryPath);
	                             try {
	                             int dataLength = 0;
	                             // Read all byte data
	                         	while((dataLength=(in.read(b))) > 0)
	                         		// write all byte data to outputstream
	                         		output.write(b, 0, dataLength);
	           
	                         	// close current entry and outputstream
	                               
	                         	in.closeEntry();
	                             } finally {
	                         	output.close();
	                             }
                             }
            }
           // Closing the zip stream also closes input.
           in.close();
             Log.i("My tag", "Success");
             return true;
        }
        catch (Exception e)
        {
            // Any failure is logged and returns false; files already written stay on disk.
            Log.e("Decompress", "unzip", e);
            try { if (in != null) in.close(); } catch (IOException closeError) {}
            
        }
        return false;
    }
}
