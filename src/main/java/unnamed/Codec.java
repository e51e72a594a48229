package unnamed;

/**
 * HTTP download and Base64 decoding of the catalogue's data.
 */
public final class Codec {
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public static byte[] fetch(String url) throws Exception {
		return new HttpClient(url).httpGet();
	}

	/**
	 * Decodes Base64 text; characters outside the alphabet, such as line breaks, are skipped and
	 * '=' ends the data.
	 */
	public static byte[] decode(String text) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		int bits = 0, count = 0;
		for (int i = 0; i < text.length() && text.charAt(i) != '='; i++) {
			int value = ALPHABET.indexOf(text.charAt(i));
			if (value < 0)
				continue;
			bits = (bits << 6) | value;
			count += 6;
			if (count >= 8) {
				count -= 8;
				out.write((bits >> count) & 0xff);
			}
		}
		return out.toByteArray();
	}
}
