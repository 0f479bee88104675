/*
 * Reads two bytes at offset as a big-endian signed 16-bit value.
 */
package landetec.mspdict;

public class ByteUtils
{
	public static short readShort(byte[] b,int offset)
	{
		return(short)((b[offset] << 8 ) | (b[offset+1] & 0xff));
		
	}
  
}
