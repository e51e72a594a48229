/*
 * Text screen titled Debug that shows the shared static log buffer.
 */
package unnamed;

public final class DebugLog
		extends TextScreen {
	public static StringBuffer log;
	static {
		log = new StringBuffer();
	}

	public DebugLog() {
		super("Debug", log.toString());
	}
}
