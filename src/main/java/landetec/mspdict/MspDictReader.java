/*
 * Reads a single-file dictionary laid out as a 7-byte tag, an int offset to a short-prefixed name,
 * and an index of int pointers filling the rest of the file; each entry is a short-prefixed UTF-8
 * word followed by an int-prefixed definition. The constructor parses the header and sets info to
 * null for any unusable file. DictBase's lookups reach entries through wordAt and loadEntry, which
 * all move the one shared file pointer, and findBytes returns an entry's raw bytes by exact word.
 */
package landetec.mspdict;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MspDictReader extends DictBase
{
	RandomAccessFile file;

	public MspDictReader(String filename)
	{
		try
		{
			File f = new File(filename);
			// Strips a 5-character extension, so en.mspd gives en; a shorter name throws, and the
			// catch leaves info null.
			this.info.description = f.getName().substring(0,f.getName().length() - 5);
			if (!(f.exists()))
			{
				this.info = null;
			}
			else
			{
				this.file = new RandomAccessFile(filename,"r");

				this.buffer = new byte[200];
				this.file.read(this.buffer,0,7);
				this.word = new String(this.buffer,0,7,"UTF-8");
				if (!(this.word.equals("mSPDict"))  && !(this.word.equals("mSPD000")) )
					this.info = null;
				else
				{  //dataStart first holds the offset of the description, then the start of the index
					this.dataStart = this.file.readInt();	  //find length of description
					this.file.seek(this.dataStart);
					this.len = this.file.readShort();
					this.info.data = new byte[this.len];
					this.file.read(this.info.data,0,len);
					this.dataStart = (int)this.file.getFilePointer();
				    this.info.name = new String(this.info.data,"UTF-8");
				    this.info.wordCount
				    		= (int)(this.file.length() - this.dataStart)/4;
					this.comparator = new WordComparator();
					// voice dictionaries name their clips word.<ext>: keep that extension
					this.word = wordAt(0);
					// Without a dot lastIndexOf gives -1, so the whole word becomes the extension.
					this.info.extension = this.word.substring(this.word.lastIndexOf('.') + 1);
				}
			}
		}
		catch (Exception e)
		{
			this.info = null;
		}
		// A reader that cannot be used gives its file back.
		if (this.info == null && this.file != null)
			try { this.file.close(); } catch (IOException e) {}
	}

	@Override
	public String wordAt(int index)
	{
		String sAt = "";
		try
		{
		  if (index >= this.info.wordCount)
			  sAt = "";
		  else
		  {
		      this.file.seek(this.dataStart + index*4);
		      this.entryPos = this.file.readInt();
			  this.file.seek(this.entryPos);
			  this.len = this.file.readShort();
			  if (this.len > this.buffer.length)
				  this.buffer = new byte[this.len];
			  this.file.read(this.buffer,0,this.len);
			  sAt = new String(this.buffer,0,this.len,"UTF-8");
		  }
		}
		catch (Exception e)
		{
		}
		return sAt;					 
	}	
		
	@Override
	public void rewind() throws IOException
	{
		// Offset 11 lies just past the 7-byte tag and the int description offset, where nextWord
		// expects the first entry.
		this.file.seek(11);
	}
	

	@Override
	public byte[] findBytes(String term) 
	{
		//returns null if not found
		byte[] found = null;
		//search the index
		this.lo = 0;
		this.hi = this.info.wordCount - 1;
		if ((this.info.wordCount != 0) && (term != null))
		{
			while (this.lo <= this.hi)
			{
				this.mid = (this.lo + this.hi) >> 1;
				this.len = this.comparator.compareWords(term,
						this.wordAt(this.mid));
				if (this.len <= 0)
				this.hi = this.mid - 1;
				else
					this.lo = this.mid + 1;
			}
		    //now lo is term if in dictionary
			//so lo must be within dictionary
			if (this.lo == this.info.wordCount){
				this.lo--;
			}
			//lo >= 0 to avoid searching word at -1
			if (this.lo >= 0 && this.comparator.compareWords(term,this.wordAt(this.lo)) == 0)
			{
				try
				{
					//found so read it in at this.lo;
					this.file.seek(this.dataStart + this.lo*4);
					this.entryPos = this.file.readInt();
					this.file.seek(this.entryPos);
					this.len = this.file.readShort();
					this.file.skipBytes(this.len);
					this.len = this.file.readInt();
					if (this.len < 0 || this.len > this.file.length() - this.file.getFilePointer())
						throw new IOException("Invalid entry length");
					// The returned array is the reader's own buffer, which later reads of entries
					// no longer than it write into.
					this.buffer = new byte[this.len];
					this.file.read(this.buffer,0,this.len);
					found = this.buffer;
				}
				catch (Exception e)
				{
					found = null;
				}		
			}
		}
		return(found);	
	}
	
	@Override
	public String nextWord() throws IOException
	{
		this.len = this.file.readShort();
		if (this.len > this.buffer.length)
			this.buffer = new byte[this.len];
		this.file.read(this.buffer,0,this.len);
		this.word = new String(this.buffer,0,this.len,"UTF-8");
		this.len = this.file.readInt();
		this.file.skipBytes(this.len);
		return this.word;
	}

	@Override
	public void loadEntry(int index)
	{
		// if index is out of range get word=""
		try
		{
			if (index >= this.info.wordCount)
			{
				//out of range
				this.word = "";
				this.definition = "";
			}
			this.file.seek(this.dataStart + index*4);
			this.entryPos = this.file.readInt();
			this.file.seek(this.entryPos);
			this.len = this.file.readShort();
			if (this.len > this.buffer.length)
				this.buffer = new byte[this.len];				
			this.file.read(this.buffer,0,this.len);
			this.word = new String(this.buffer,0,this.len,"UTF-8");
			this.len = this.file.readInt();
			if (this.len >= 0)
			{
				if (this.len > this.file.length() - this.file.getFilePointer())
					throw new IOException("Invalid entry length");
				if (this.len > this.buffer.length)
					this.buffer = new byte[this.len];				
				this.file.read(this.buffer,0,this.len);
				this.definition = new String(this.buffer,0,this.len,"UTF-8");
			}
			else
			{
				//jump to master word i.e. -len
				// and read its definition
				this.file.seek(-this.len);
				this.len = this.file.readShort();
				if (this.len > this.buffer.length)
					this.buffer = new byte[this.len];
				// The master's word is read only to move past it; word keeps the alias.
				this.file.read(this.buffer,0,this.len);
				this.len = this.file.readInt();
				if (this.len < 0 || this.len > this.file.length() - this.file.getFilePointer())
					throw new IOException("Invalid entry length");
				if (this.len > this.buffer.length)
					this.buffer = new byte[this.len];
				this.file.read(this.buffer,0,this.len);
				this.definition = new String(this.buffer,0,this.len,"UTF-8");
			}
		}
		catch (Exception e)
		{
			this.word = "";
			this.definition = "";			
		}
	}	
}
