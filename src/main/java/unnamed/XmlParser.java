package unnamed;

import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Pull parser over kXML that steps from tag to tag. eventType (an XmlPullParser event type) and
 * tagName follow every call.
 */
public final class XmlParser {
	public int eventType;
	public String tagName;
	private final KXmlParser parser = new KXmlParser();

	public final void setInput(Reader reader) throws Exception {
		parser.setInput(reader);
	}

	/** Moves to the next start tag, end tag or the end of the document. */
	public final void next() throws Exception {
		do {
			parser.next();
			follow();
		} while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.START_TAG
				&& eventType != XmlPullParser.END_TAG);
	}

	public final void require(int type, String namespace, String name) throws Exception {
		parser.require(type, namespace, name);
	}

	/** Returns the text of the current element and leaves the parser on its end tag. */
	public final String readText() throws Exception {
		String text = parser.nextText();
		follow();
		return text;
	}

	/** Skips the current element and leaves the parser on its end tag. */
	public final void skipElement() throws Exception {
		parser.skipSubTree();
		follow();
	}

	/** Takes eventType and tagName from where the parser stands. */
	private void follow() throws Exception {
		eventType = parser.getEventType();
		tagName = parser.getName();
	}
}
