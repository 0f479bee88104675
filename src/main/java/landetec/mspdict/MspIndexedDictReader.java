/*
 * Reads a dictionary split into an index file and a data file beside it. The index (tag mSPD001)
 * holds a long offset to an int-prefixed name, entries of a short-prefixed word, a long data
 * offset and an int length, and a table of long pointers filling the rest of the file. Definitions
 * come from a plain .mspd_data file or from .mspd_datacompressed, whose data is zlib-compressed in
 * 64000-byte blocks reached through a table of long block offsets at byte 15. The constructor
 * picks a data file and sets info to null if the files can't be used; loadEntry reads definitions
 * directly or through readBlockText, and findBytes always returns null.
 */
package landetec.mspdict;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MspIndexedDictReader extends DictBase 
{
	RandomAccessFile indexFile;
	RandomAccessFile dataFile;
	long defOffset;
	long blockStart;
	long blockEnd;
	boolean compressed;

	long firstBlock;
	long lastBlock;
	long dataLength;
	long blockCount;
	final int blockSize = 64000;
	int blockLength;
	byte[] chunk;
	byte[] part;
	byte[] readBuffer;

	public MspIndexedDictReader(String filename)
	{
		try
		{
			File f = new File(filename);
			// Strips an 11-character suffix, so en.mspd_index gives en, which is also the base
			// path's stem; a shorter name throws and leaves info null.
			this.info.description = f.getName().substring(0,f.getName().length() - 11);
			
			if (!f.exists())
			{
				this.info = null;
			}
			else
			{
				String basePath = filename.substring(0,filename.length() - 11) ;
				
				this.readBuffer = new byte[200];
				// The index is opened from the base path, not from filename itself.
				this.indexFile = new RandomAccessFile(basePath + ".mspd_index","r");
				this.indexFile.read(this.readBuffer,0,7);
				this.word = new String(this.readBuffer,0,7,"UTF-8");
				this.compressed = false;
				if (!(this.word.equals("mSPD001")) )
					this.info = null;
				else
				{  //dataStart first holds the offset of the description, then the start of the index
					this.dataStart = this.indexFile.readLong();	  //find length of description
					this.indexFile.seek(this.dataStart);
					this.len = this.indexFile.readInt();
					if (this.len < 0 || this.len > this.indexFile.length() - this.indexFile.getFilePointer())
						throw new IOException("Invalid description length");
					this.info.data = new byte[this.len];
					this.indexFile.read(this.info.data,0,len);
					this.dataStart = this.indexFile.getFilePointer();
				    this.info.name = new String(this.info.data,"UTF-8");
				    this.info.wordCount
				    		= (int)(this.indexFile.length() - this.dataStart)/8;
					this.comparator = new WordComparator();

					// open data file
					File df = new File(basePath + ".mspd_data");
					// The plain data file wins when both kinds exist.
					if (df.exists())
					// uncompressed data file
					{
						this.dataFile = new RandomAccessFile(basePath + ".mspd_data","r");
						this.dataFile.read(this.readBuffer,0,7);
						this.word = new String(this.readBuffer,0,7,"UTF-8");
						if (!(this.word.equals("mSPD001")))
							this.info = null;
						this.compressed = false;
					}
					else
					{
						File ff = new File(basePath + ".mspd_datacompressed");
						if (ff.exists())
						{
							this.dataFile = new RandomAccessFile(basePath + ".mspd_datacompressed","r");
							this.dataFile.read(this.readBuffer,0,7);
							this.word = new String(this.readBuffer,0,7,"UTF-8");
							if (!(this.word.equals("mSPD002")))
								this.info = null;
							else
							{
						       this.compressed = true;
						       // Offsets into the uncompressed data count the 7-byte tag, hence
						       // the minus 7. blockCount rounds up, so dataLength 128007 gives
						       // exactly 2 blocks and 128008 gives 3.
						       this.dataLength = this.dataFile.readLong();
						       if (((this.dataLength - 7)%blockSize) != 0)
						    	   this.blockCount = ((this.dataLength - 7)/blockSize) + 1;
						       else
						    	   this.blockCount = (this.dataLength - 7)/blockSize;
						       // The block table starts at 15 (7-byte tag plus the 8-byte length)
						       // with 8 bytes per block, so a file shorter than that table is
						       // rejected.
						       if (this.dataLength < 7 || 15 + this.blockCount*8 > this.dataFile.length())
						    	   this.info = null;
							}
						}
						else
							this.info = null;
					}
				}
			}
		}
		catch (Exception e)
		{
			this.info = null;
		}
		// A reader that cannot be used gives its files back.
		if (this.info == null)
			try { if (this.indexFile != null) this.indexFile.close(); if (this.dataFile != null) this.dataFile.close(); } catch (IOException e) {}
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
		      this.indexFile.seek(this.dataStart + index*8);
		      this.entryPos = this.indexFile.readLong();
			  this.indexFile.seek(this.entryPos);
			  this.len = this.indexFile.readShort();
			  if (this.len > this.readBuffer.length)
				  this.readBuffer = new byte[this.len];
			  this.indexFile.read(this.readBuffer,0,this.len);
			  sAt = new String(this.readBuffer,0,this.len,"UTF-8");
		  }
		}
		catch (Exception e)
		{
		}
		return sAt;					 
	}
	
	/**
	 * Returns length bytes of uncompressed text at offset by inflating every block the range
	 * touches into one chunk and copying the slice out. For offset 64000 and length 10, datastart
	 * is 63993, blocks 0 and 1 are read, and the slice starts at chunk index 63993.
	 */
	String readBlockText(long offset, int length)  throws IOException
	{
		if (length < 0 || offset < 7 || offset + length > this.dataLength)
			throw new IOException("Invalid entry position");
		long datastart = offset - 7;
		this.firstBlock = datastart/blockSize;
		this.lastBlock = (datastart + length - 1)/blockSize;
		this.chunk =  new byte[(int)(this.lastBlock - this.firstBlock + 1)*blockSize];
	    // read relevant blocks
		for (long i = this.firstBlock ;i <= this.lastBlock;i++)
		{
			this.part = readBlock(i);
			// Assumes each inflated block is at most blockSize bytes; a null block from readBlock
			// makes arraycopy throw, which loadEntry turns into empty fields.
			System.arraycopy(this.part, 0,this.chunk,(int)(i - this.firstBlock)*blockSize,
					this.part.length);
		}
		this.part = new byte[length];
		long indexAtStart = datastart%blockSize;
		for (long i = 0;i < length;i++)
			this.part[(int)i] = this.chunk[(int)(i +indexAtStart)];
		return new String(this.part,0,length,"UTF-8");
	}
	
	@Override
	public void rewind() throws IOException
	{
		this.indexFile.seek(23);
	}

	/**
	 * A block runs from its table entry to the next entry's start, the last one to the end of the
	 * file, so block 2 of 5 reads the longs at 31 and 39. Returns null past blockCount or when
	 * inflate rejects the bytes.
	 */
	byte[] readBlock(long blockNo) throws IOException
	{
		//reads a block given block number
		if (blockNo >= this.blockCount)
			return null;
		this.dataFile.seek(15 + blockNo*8);
		this.blockStart = this.dataFile.readLong();
		if (blockNo == (this.blockCount - 1))
			this.blockEnd = this.dataFile.length();		
		else
			this.blockEnd = this.dataFile.readLong();
		if (this.blockStart < 0 || this.blockEnd < this.blockStart
				|| this.blockEnd > this.dataFile.length())
			throw new IOException("Invalid block position");
		this.dataFile.seek(this.blockStart);
		this.blockLength = (int)(this.blockEnd - this.blockStart);
		// Replaces readBuffer with the compressed bytes; later reads grow it again as needed.
		this.readBuffer = new byte[this.blockLength];
		this.dataFile.read(this.readBuffer,0,this.blockLength);
		return inflate(this.readBuffer);
	}

	@Override
	public byte[] findBytes(String term) 
	{
		return null;
	}

	@Override
	public String nextWord() throws IOException
	{
		this.len = this.indexFile.readShort();
		if (this.len > this.readBuffer.length)
			this.readBuffer = new byte[this.len];
		this.indexFile.read(this.readBuffer,0,this.len);
		this.word = new String(this.readBuffer,0,this.len,"UTF-8");
		this.len = this.indexFile.skipBytes(12);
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
			this.indexFile.seek(this.dataStart + index*8);
			this.entryPos = this.indexFile.readLong();
			this.indexFile.seek(this.entryPos);
			this.len = this.indexFile.readShort();
			if (this.len > this.readBuffer.length)
				this.readBuffer = new byte[this.len];				
			this.indexFile.read(this.readBuffer,0,this.len);
			this.word = new String(this.readBuffer,0,this.len,"UTF-8");
			this.defOffset = this.indexFile.readLong();
			if (this.defOffset >= 0)
			{
				// This seek only serves plain files; compressed reads pass defOffset to
				// readBlockText instead.
				this.dataFile.seek(this.defOffset);
				// The length comes from the index file, right after the offset.
				this.len = this.indexFile.readInt();
			    if (!this.compressed)
				{
			    	if (this.len < 0 || this.len > this.dataFile.length() - this.dataFile.getFilePointer())
			    		throw new IOException("Invalid entry length");
			    	if (this.len > this.readBuffer.length)
						this.readBuffer = new byte[this.len];				
			    	this.dataFile.read(this.readBuffer,0,this.len);
			    	this.definition = new String(this.readBuffer,0,this.len,"UTF-8");
				}
				else
					this.definition = readBlockText(this.defOffset,this.len);
			}
			else
			{
				//jump to master word i.e. -defOffset
				// and read its definition
				this.indexFile.seek(-this.defOffset);
				this.len = this.indexFile.readShort();
				// The master's word is skipped, so word keeps the alias.
				this.indexFile.skipBytes(this.len);
				this.defOffset = this.indexFile.readLong();
				this.len = this.indexFile.readInt();
				if (!this.compressed)
				{
					this.dataFile.seek(this.defOffset);
					if (this.len < 0 || this.len > this.dataFile.length() - this.dataFile.getFilePointer())
						throw new IOException("Invalid entry length");
					if (this.len > this.readBuffer.length)
						this.readBuffer = new byte[this.len];
					this.dataFile.read(this.readBuffer,0,this.len);
					this.definition = new String(this.readBuffer,0,this.len,"UTF-8");
				}
				else				
					this.definition = readBlockText(this.defOffset,this.len);
			}
		}
		catch (Exception e)
		{
			this.word = "";
			this.definition = "";			
		}
	}	

}
