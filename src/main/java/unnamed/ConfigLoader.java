/*
 * Downloads an XML configuration on a background thread and parses it into the static fields
 * below, which the rest of the program reads directly or through the find methods. start launches
 * run, run calls loadConfig, and loadConfig walks the children of the root data element, handing
 * each known section to its own parse method. Each parse method stops on the end tag of its
 * section, so loadConfig can step on to the next sibling. Callers poll loaded and failed to learn
 * the outcome: loaded is set only after the whole document has parsed, and failed only when an
 * exception escaped.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

public final class ConfigLoader implements Runnable
{
	/** Info about the current release available */
	public static DataEntry release;
	/**
	 * Flags and links from the user section; null until that section is parsed.
	 */
	public static ItemFlags user;
	public static String splashImage;
	/**
	 * Entries from the images section, in document order; findImage searches them by id.
	 */
	public static MenuEntry[] images;
	/**
	 * ContentInfo objects from the videos section; stays null when the document has no videos
	 * section.
	 */
	public static Vector videos;
	/**
	 * DownloadItem objects from the downloads section; null without that section.
	 */
	public static Vector downloads;
	public static ItemGroup[] categories;
	public static HomeInfo home;
	/**
	 * Raw text of the infocosti section.
	 */
	public static String costInfo;
	public static KeyValue resources;
	public static boolean loaded;
	/**
	 * Set by run when loading threw. Fields filled before the failure keep their values, so a
	 * failed load can leave some sections set and others null.
	 */
	public static boolean failed;
	
	static {
		ConfigLoader.release = null;
		ConfigLoader.user = null;
		ConfigLoader.splashImage = null;
		ConfigLoader.images = null;
		ConfigLoader.videos = null;
		ConfigLoader.downloads = null;
		ConfigLoader.categories = null;
		ConfigLoader.home = null;
		ConfigLoader.costInfo = null;
		ConfigLoader.resources = null;
		ConfigLoader.loaded = false;
		ConfigLoader.failed = false;
	}
	
	/**
	 * Linear search by id. Returns null when images has not been loaded or no entry matches; a
	 * null argument never matches, because String.equals(null) is false.
	 */
	public static MenuEntry findImage(final String s) {
		if (ConfigLoader.images != null) {
			for (int i = 0; i < ConfigLoader.images.length; ++i) {
				if (ConfigLoader.images[i].id.equals(s)) {
					return ConfigLoader.images[i];
				}
			}
			return null;
		}
		return null;
	}
	
	private static void loadConfig() throws Exception {
		// The whole response is held in memory before parsing starts.
		final byte[] urlData = Codec.fetch("http://client.example/onnet/free/ondemand/");
		final XmlParser parser = new XmlParser();
		// An InputStreamReader given no charset decodes the bytes with the platform default
		// encoding.
		parser.setInput(new InputStreamReader(new ByteArrayInputStream(urlData)));
		parser.next();
		// The root must be a data start tag. An end tag ends every loop below.
		parser.require(XmlPullParser.START_TAG, null, "data");
		parser.next();
		// Each pass handles one child of data; the loop ends on the end tag of data itself.
		// Unknown tags are skipped whole by skipElement.
		while (parser.eventType != XmlPullParser.END_TAG) {
			final String c = parser.tagName;
			if (c.equals("release")) {
				parseRelease(parser);
			}
			else if (c.equals("user")) {
				parseUser(parser);
			}
			else if (c.equals("resources")) {
				parseResources(parser);
			}
			else if (c.equals("images")) {
				parseImages(parser);
			}
			else if (c.equals("splash")) {
				parseSplash(parser);
			}
			else if (c.equals("infocosti")) {
				parseCosti(parser);
			}
			else if (c.equals("videos")) {
				parseVideos(parser);
			}
			else if (c.equals("categories")) {
				parseCategories(parser);
			}
			else if (c.equals("downloads")) {
				parseDownloads(parser);
			}
			else if (c.equals("home")) {
				parseHome(parser);
			}
			else {
				parser.skipElement();
			}
			// advance until the closing tag of the current section
			while (c.compareTo(parser.tagName) != 0) {
				// readText failures on events that carry no text are ignored, so the scan keeps
				// stepping forward. Only names are compared, so the scan stops on the first event
				// whose name equals the section's.
				try {
					parser.readText();
				}
				catch (Exception ex) {}
				parser.next();
			}
			// Moves past the section's end tag, to the next sibling or to the end tag of data.
			parser.next();
		}
		// Reached only when every section parsed without an exception.
		ConfigLoader.loaded = true;
	}
	
	private static void parseHome(final XmlParser parser) throws Exception {
		// A new HomeInfo replaces any earlier one, so if the document has two home sections the
		// last one wins.
		ConfigLoader.home = new HomeInfo();
		for (parser.next(); parser.eventType != XmlPullParser.END_TAG; parser.next()) {
			final String c = parser.tagName;
			if (c.equals("title")) {
				ConfigLoader.home.title = parser.readText();
			}
			else if (c.equals("description")) {
				ConfigLoader.home.description = parser.readText();
			}
			else if (c.equals("image")) {
				ConfigLoader.home.image = parser.readText();
			}
			else if (c.equals("video")) {
				ConfigLoader.home.video = parser.readText();
			}
			// require checks that readText left the parser on the child's end tag. A child other
			// than the four read above is not consumed, so at this point the parser still stands
			// on that child's start tag.
			parser.require(XmlPullParser.END_TAG, null, c);
		}
	}
	
	private static void parseCosti(final XmlParser parser) throws Exception {
		// The whole section is taken as one text value.
		ConfigLoader.costInfo = parser.readText();
	}
	
	private static void parseImages(final XmlParser parser) throws Exception {
		final Vector<MenuEntry> vector = new Vector<MenuEntry>();
		parser.next();
		while (parser.eventType != XmlPullParser.END_TAG) {
			// Each child is handed to parseImage, whatever its tag name.
			vector.addElement(parseImage(parser));
			parser.next();
		}
		// Copies the collected entries into an array sized exactly to the count; an empty section
		// gives a zero-length array.
		ConfigLoader.images = new MenuEntry[vector.size()];
		for (int i = 0; i < ConfigLoader.images.length; ++i) {
			ConfigLoader.images[i] = vector.elementAt(i);
		}
	}
	
	private static MenuEntry parseImage(final XmlParser parser) throws Exception {
		final MenuEntry menuEntry = new MenuEntry();
		parser.next();
		while (parser.eventType != XmlPullParser.END_TAG) {
			final String c = parser.tagName;
			if (c.equals("id")) {
				menuEntry.id = parser.readText();
			}
			else if (c.equals("url")) {
				menuEntry.url = parser.readText();
			}
			else if (c.equals("version")) {
				menuEntry.version = parser.readText();
			}
			// Same end-tag check: a tag other than id, url or version is not read, so the parser
			// would still be on its start tag here.
			parser.require(XmlPullParser.END_TAG, null, c);
			parser.next();
		}
		return menuEntry;
	}
	
	private static void parseDownloads(final XmlParser parser) throws Exception {
		// Replaced on each downloads section, so entries from an earlier section are dropped.
		ConfigLoader.downloads = new Vector();
		parser.next();
		while (parser.eventType != XmlPullParser.END_TAG) {
			ConfigLoader.downloads.addElement(parseDownload(parser));
			parser.next();
		}
	}
	
	private static DownloadItem parseDownload(final XmlParser parser) throws Exception {
		final DownloadItem download = new DownloadItem();
		parser.next();
		while (parser.eventType != XmlPullParser.END_TAG) {
			final String c = parser.tagName;
			if (c.equals("id")) {
				download.id = parser.readText();
			}
			else if (c.equals("url")) {
				download.url = parser.readText();
			}
			else if (c.equals("title")) {
				download.title = parser.readText();
			}
			else if (c.equals("type")) {
				download.type = parser.readText();
			}
			else if (c.equals("image")) {
				download.image = parser.readText();
			}
			parser.require(XmlPullParser.END_TAG, null, c);
			parser.next();
		}
		return download;
	}
	
	private static void parseVideos(final XmlParser parser) throws Exception {
		// Replaced on each videos section, like downloads.
		ConfigLoader.videos = new Vector();
		parser.next();
		while (parser.eventType != XmlPullParser.END_TAG) {
			ConfigLoader.videos.addElement(parseVideo(parser));
			parser.next();
		}
	}
	
	private static ContentInfo parseVideo(final XmlParser parser) throws Exception {
		final ContentInfo contentInfo = new ContentInfo();
		parser.next();
		while (parser.eventType != XmlPullParser.END_TAG) {
			final String c = parser.tagName;
			if (c.equals("id")) {
				contentInfo.id = parser.readText();
			}
			else if (c.equals("title")) {
				contentInfo.title = parser.readText();
			}
			else if (c.equals("description")) {
				contentInfo.description = parser.readText();
			}
			else if (c.equals("url")) {
				contentInfo.url = parser.readText();
			}
			else if (c.equals("image")) {
				contentInfo.image = parser.readText();
			}
			else if (c.equals("related")) {
				// items holds the text of each download child of related, in order; other children
				// of related are not read.
				contentInfo.items = parseList(parser, "download");
			}
			parser.require(XmlPullParser.END_TAG, null, c);
			parser.next();
		}
		return contentInfo;
	}
	
	private static void parseCategories(final XmlParser parser) throws Exception {
		final Vector<ItemGroup> vector = new Vector<ItemGroup>();
		parser.next();
		while (parser.eventType != XmlPullParser.END_TAG) {
			vector.addElement(parseCategory(parser));
			parser.next();
		}
		// copyInto fills the very array that is assigned to categories in the same expression.
		vector.copyInto(ConfigLoader.categories = new ItemGroup[vector.size()]);
	}
	
	private static ItemGroup parseCategory(final XmlParser parser) throws Exception {
		final ItemGroup itemGroup = new ItemGroup();
		parser.next();
		while (parser.eventType != XmlPullParser.END_TAG) {
			final String c = parser.tagName;
			if (c.equals("name")) {
				itemGroup.title = parser.readText();
			}
			else if (c.equals("image")) {
				itemGroup.image = parser.readText();
			}
			else if (c.equals("home")) {
				// Only the exact text "true" sets home.
				itemGroup.home = parser.readText().equals("true");
			}
			else if (c.equals("videos")) {
				// itemKeys holds the text of each video child, in order.
				itemGroup.itemKeys = parseList(parser, "video");
			}
			parser.require(XmlPullParser.END_TAG, null, c);
			parser.next();
		}
		return itemGroup;
	}
	
	private static void parseSplash(final XmlParser parser) throws Exception {
		parser.next();
		while (parser.eventType != XmlPullParser.END_TAG) {
			final String c = parser.tagName;
			if (c.equals("image")) {
				// Only image is read; a later image child overwrites an earlier one.
				ConfigLoader.splashImage = parser.readText();
			}
			parser.require(XmlPullParser.END_TAG, null, c);
			parser.next();
		}
	}
	
	private static void parseResources(final XmlParser parser) throws Exception {
		ConfigLoader.resources = new KeyValue();
		parser.next();
		while (parser.eventType != XmlPullParser.END_TAG) {
			final String c = parser.tagName;
			if (c.equals("upload_url")) {
				ConfigLoader.resources.uploadUrl = parser.readText();
			}
			else if (c.equals("personal_page")) {
				ConfigLoader.resources.personalPage = parser.readText();
			}
			parser.require(XmlPullParser.END_TAG, null, c);
			parser.next();
		}
	}
	
	private static void parseRelease(final XmlParser parser) throws Exception {
		// Each release section gets a fresh object; isUpdateRequired reads its version.
		ConfigLoader.release = new DataEntry();
		parser.next();
		while (parser.eventType != XmlPullParser.END_TAG) {
			final String c = parser.tagName;
			// required is true only for the text "1".
			if (c.equals("version")) {
				ConfigLoader.release.version = parser.readText();
			}
			else if (c.equals("url")) {
				ConfigLoader.release.url = parser.readText();
			}
			else if (c.equals("required")) {
				ConfigLoader.release.required = parser.readText().equals("1");
			}
			parser.require(XmlPullParser.END_TAG, null, c);
			parser.next();
		}
	}
	
	private static void parseUser(final XmlParser parser) throws Exception {
		ConfigLoader.user = new ItemFlags();
		parser.next();
		while (parser.eventType != XmlPullParser.END_TAG) {
			final String c = parser.tagName;
			// Flags are true only for the text "1".
			if (c.equals("bundle")) {
				ConfigLoader.user.bundle = parser.readText().equals("1");
			}
			else if (c.equals("community")) {
				ConfigLoader.user.community = parser.readText().equals("1");
			}
			else if (c.equals("authorized")) {
				ConfigLoader.user.authorized = parser.readText().equals("1");
			}
			else if (c.equals("url_bundle")) {
				ConfigLoader.user.bundleUrl = parser.readText();
			}
			else if (c.equals("url_community")) {
				ConfigLoader.user.communityUrl = parser.readText();
			}
			parser.require(XmlPullParser.END_TAG, null, c);
			parser.next();
		}
	}
	
	public static void start() {
		// Each call starts a separate thread that downloads and parses again, writing the same
		// static fields.
		new Thread(new ConfigLoader()).start();
	}
	
	@Override
	public final void run() {
		try {
			loadConfig();
		}
		catch (Exception ex) {
			// Any exception from the fetch or from parsing ends up here, and loaded stays false.
			ConfigLoader.failed = true;
			ex.printStackTrace();
		}
	}
	
	/**
	 * Collects, in order, the text of the children named s, and stops on the end tag of the
	 * enclosing element. Children with any other name are not read, so the require that follows
	 * sees their start tag.
	 */
	private static Vector parseList(final XmlParser parser, final String s) throws Exception {
		final Vector<String> vector = new Vector<String>();
		parser.next();
		while (parser.eventType != XmlPullParser.END_TAG) {
			final String c = parser.tagName;
			if (c.equals(s)) {
				vector.addElement(parser.readText());
			}
			parser.require(XmlPullParser.END_TAG, null, c);
			parser.next();
		}
		return vector;
	}
	
	public static DownloadItem findDownload(final String s) {
		// downloads must already hold a Vector, which only a downloads section sets. The search is
		// linear and returns the first match.
		for (int i = 0; i < ConfigLoader.downloads.size(); ++i) {
			if (((DownloadItem)ConfigLoader.downloads.elementAt(i)).id.equals(s)) {
				return (DownloadItem)ConfigLoader.downloads.elementAt(i);
			}
		}
		return null;
	}
	
	/**
	 * Matches on id. Videos must be loaded first.
	 */
	public static ContentInfo findVideo(final String s) {
		for (int i = 0; i < ConfigLoader.videos.size(); ++i) {
			if (((ContentInfo)ConfigLoader.videos.elementAt(i)).id.equals(s)) {
				return (ContentInfo)ConfigLoader.videos.elementAt(i);
			}
		}
		return null;
	}
	
	public static boolean isUpdateRequired() {
		// Exact string comparison with "1.0": a server version of "1.0" means no update, while
		// "1.00" or "1.0.1" both count as required. release must have been set by a release
		// section.
		return ConfigLoader.release.version.compareTo("1.0") != 0;
	}
}
