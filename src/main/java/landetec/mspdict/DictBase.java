/*
 * Base for dictionary readers that keep a sorted word index on disk: subclasses supply wordAt,
 * loadEntry, nextWord, rewind and findBytes, and the shared lookupWords and lookupDefinition
 * binary-search that index through wordAt with the subclass's comparator. Search state (lo, hi,
 * mid, cursor, len) and the results (word, definition, matchIndex, combined) live in instance
 * fields, so calls on one reader must not overlap, and callers read matchIndex or word after a
 * lookup. Subclasses must set comparator before either lookup runs, since both call it. The static
 * methods stand apart: readDescription inspects a file header without building a reader, and
 * inflate decompresses zlib blocks for readers that store data compressed.
 */
package landetec.mspdict;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public abstract class DictBase
{
	/**
	 * Filled in by the subclass constructor; the readers shown replace it with null when their
	 * file can't be used, so callers check it before searching.
	 */
	public DictInfo info = new DictInfo(this);
	public String word;
	public String definition;
	/**
	 * Non-negative only when the last lookup found term; a negative value decodes back to the
	 * insertion slot with ~matchIndex.
	 */
	public int matchIndex;
	/**
	 * lookupDefinition joins the definitions of a run of equal words here, separated by an <hr>
	 * line.
	 */
	public String combined;
	long dataStart;
	long entryPos;
	int len;
	int mid;
	byte[] buffer = new byte[200];
	int lo;
	int hi;
	WordComparator comparator;
	int cursor;
	static StringBuilder descBuilder = new StringBuilder(10000);
	static ByteArrayOutputStream inflateOut;
	/**
	 * Static, so every inflate call replaces these, whichever reader makes it.
	 */
	static byte[] inflateChunk;

	/**
	 * Inflates a zlib stream. Returns null on corrupt or truncated data.
	 */
	public static byte[] inflate(byte[] source)
	{		
		Inflater inflater = new Inflater();
		inflater.setInput(source);
		// Output starts sized to the compressed length and grows as chunks are written.
		inflateOut = new ByteArrayOutputStream(source.length);
		inflateChunk = new byte[2048];

		while (!inflater.finished())
		{
			int count;
			try
			{
				count = inflater.inflate(inflateChunk);
			} catch (DataFormatException e)
			{
				return null;
			}
			// All input is supplied at once, so a zero-byte step that still needs input or a
			// preset dictionary can never progress; returning null here stops the loop spinning on
			// truncated data.
			if (count == 0 && (inflater.needsInput() || inflater.needsDictionary()))
				return null;
			inflateOut.write(inflateChunk, 0, count);
		}
		try
		{
			inflateOut.close();
		} catch (IOException e)
		{
		}
		return inflateOut.toByteArray();		
	}
	
	/**
	 * Reads only the header: a 7-byte tag, an offset to a length-prefixed description, and a
	 * pointer table filling the rest of the file, so the word count is the remaining bytes divided
	 * by the pointer width (4 for mSPDict and mSPD000, 8 for mSPD001). For example, a 4000-byte
	 * table in an mSPD000 file gives 1000 words. Returns null for a missing file, an unknown tag
	 * or any read error.
	 */
	public static String readDescription(String filename)
	{
		//read description from the dictionary file
		String result = null;
		RandomAccessFile file = null;
		try
		{
			if ((new File(filename)).exists())
			{
			    file = new RandomAccessFile(filename,"r");
			    byte[] buf = new byte[200];
			    file.read(buf,0,7);
			    String word = new String(buf,0,7,"UTF-8");
			    if (word.equals("mSPDict") || word.equals("mSPD000"))
			    {
					// The int right after the tag is the description's offset.
					file.seek(file.readInt());
					int len = file.readShort();
					byte[] descriptionBytes = new byte[len];
					file.read(descriptionBytes,0,len);
					int dataStart = (int)file.getFilePointer();
					String wordCount =  Integer.toString((int)(file.length() - dataStart)/4);
					result = wordCount + " words\n" + "Description:\n" + new String(descriptionBytes,"UTF-8");
			        file.close();
			    }
			    else
			    	if (word.equals("mSPD001"))
				    {
				    	file.seek(file.readLong());
						int len = file.readInt();
						if (len < 0 || len > file.length() - file.getFilePointer())
							throw new IOException("Invalid description length");
						byte[] descriptionBytes = new byte[len];
						file.read(descriptionBytes,0,len);
						int dataStart = (int)file.getFilePointer();
						String wordCount =  Integer.toString((int)(file.length() - dataStart)/8);
						result = wordCount + " words\n" + "Description:\n" + new String(descriptionBytes,"UTF-8");
				        file.close();
				    }					
			}
		}
		catch (Exception e)
		{
			result = null;
		}
		finally
		{
			try { if (file != null) file.close(); } catch (IOException e) {}
		}
		return result;
	}

	public abstract String wordAt(int startIndex);
	
	public abstract void rewind() throws IOException;

	public abstract byte[] findBytes(String word);

	/**
	 * Returns howMany consecutive index words starting at the first one not less than term, padded
	 * with "" past the end, or null when the dictionary is empty. The loop is a lower-bound
	 * search: an equal word still moves hi left, so lo ends on the first word comparing >= term.
	 * With words [ant, bee, cat] and term bee: mid 1 is equal so hi 0; mid 0, ant < bee, so lo 1;
	 * the loop stops with lo 1, bee.
	 */
	public String[] lookupWords(String term, int howMany)
	{
		String[] result = new String[howMany];
		//search the index
		this.lo = 0;
		this.hi = this.info.wordCount - 1;
		if (this.info.wordCount != 0)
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
			
			this.word = this.wordAt(this.lo);

			result[0] = this.word;
			//if compareWords(this.lo,term) = 0 matchIndex <- this.lo
			//else matchIndex <- -(this.lo + 1)
			this.cursor = this.lo;
			if (this.comparator.compareWords(result[0],term) == 0)
			{
				// Stepping cursor over the equal duplicates leaves word on the first following
				// word that differs, or on the last word; the fill loop below then reuses cursor.
				this.matchIndex = this.lo;
				this.cursor++;
				this.word = this.wordAt(this.cursor);
				while ((this.comparator.compareWords(this.word,term) == 0) 
						&& this.cursor < this.info.wordCount - 1)
				{
					this.cursor++;
					this.word = this.wordAt(this.cursor);
				}
			}
			else
				this.matchIndex = ~this.lo;
			// cursor now serves as the slot index; slot 0 already holds the word at lo.
			for (this.cursor = 1;this.cursor < result.length;this.cursor++)
			{
				if (this.lo  + this.cursor < this.info.wordCount)
					result[this.cursor] = this.wordAt(this.lo + this.cursor);
				else
					result[this.cursor] = "";
			}				
		}
		else
			result = null;
		return result;
	}
	
	public abstract String nextWord() throws IOException ;

	public abstract void loadEntry(int index);
	
	/**
	 * Runs the same lower-bound search as lookupWords but reads entries through loadEntry, which
	 * sets both word and definition; on a match the definitions of the run of equal words are
	 * joined into combined and returned.
	 */
	public String lookupDefinition(String term)
	{
		//returns null if not found
		String sFound = null;
		//search the index
		this.lo = 0;
		this.hi = this.info.wordCount - 1;
		if (this.info.wordCount != 0)
		{
			while (this.lo <= this.hi)
			{				
				this.mid = (this.lo + this.hi) >> 1;
				this.len = this.comparator.compareWords(term,	this.wordAt(this.mid));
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
			// loadEntry fills word, so the comparison below tests the entry at lo.
			loadEntry(this.lo);

			//if compareWords(this.lo,term) = 0 matchIndex <- this.lo
			//else matchIndex <- -(this.lo + 1)
			this.cursor = this.lo;
			if (this.comparator.compareWords(this.word,term) == 0)
			{
				this.matchIndex = this.lo;
				this.combined = this.definition;
				this.cursor++;
				loadEntry(this.cursor);
				// The run ends at the first word that compares unequal to term.
				while ((this.comparator.compareWords(this.word,term) == 0) 
						&& this.cursor < this.info.wordCount)
				{
					//concat alternative definitions
					this.combined = this.combined + "\n<hr>\n" + this.definition;
					this.cursor++;
					loadEntry(this.cursor);
				}
				sFound = this.combined;
			}
			else
				this.matchIndex = ~this.lo;
		}
		return sFound;
	}
}
