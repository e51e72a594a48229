/*
 * Reads font metrics from a resource: an int count, then count pairs of a char and a one-byte
 * advance. offsets holds the running sum of the earlier advances, which gives each glyph its start
 * position.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

public final class GlyphTable
{
	public char[] chars;
	public byte[] advances;
	public int[] offsets;
	
	public GlyphTable() {
	}
	
	/**
	 * When the resource is missing or short, the exception is printed and the arrays stay null or
	 * only partly filled.
	 */
	public GlyphTable(final String name) {
		InputStream resourceAsStream = null;
		DataInputStream dataInputStream = null;
		try {
			resourceAsStream = this.getClass().getResourceAsStream(name);
			dataInputStream = new DataInputStream(resourceAsStream);
			final int count = dataInputStream.readInt();
			this.chars = new char[count];
			this.advances = new byte[count];
			this.offsets = new int[count];
			int n = 0;
			for (int i = 0; i < count; ++i) {
				// Set before the glyph's own advance is added: advances 3, 5 and 4 give offsets 0,
				// 3 and 8.
				this.offsets[i] = n;
				this.chars[i] = dataInputStream.readChar();
				// readByte is signed, so advances range from -128 to 127.
				this.advances[i] = dataInputStream.readByte();
				n += this.advances[i];
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			try {
				dataInputStream.close();
				resourceAsStream.close();
			}
			catch (Exception ex2) {}
		}
	}
}
