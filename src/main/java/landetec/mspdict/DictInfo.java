/*
 * Holds what a reader fills in from its file header: word count, name, description, clip
 * extension.
 */
package landetec.mspdict;

public class DictInfo
{
	public int wordCount;
	public String name;
	public String description;
	public String extension;
	final DictBase dictionary;
	public byte[] data;

  public DictInfo(DictBase dictionary)
  {
	 this.dictionary = dictionary;
  }
}
