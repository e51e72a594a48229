// Stand-in for the phone's media player (MMAPI javax.microedition.media.Manager): the emulator's
// Manager has no player for any URL, so this one, ahead of it on the class path, hands out a
// StandInPlayer for http and rtsp URLs. No video is decoded.
package javax.microedition.media;

public final class Manager {
	public static String[] getSupportedProtocols(String contentType) {
		return new String[] { "http", "rtsp" };
	}

	public static String[] getSupportedContentTypes(String protocol) {
		return new String[] { "video/3gpp" };
	}

	public static Player createPlayer(String locator) throws MediaException {
		if (locator == null || !(locator.startsWith("http://") || locator.startsWith("rtsp://")))
			throw new MediaException("No player for " + locator);
		return new StandInPlayer();
	}
}
