/*
 * Message page with an optional title; when both a label and a link are given, it adds a link that
 * onShow opens.
 */
package unnamed;

public final class LinkPage extends ContentPage {
	public String url;

	/**
	 * The public constructor passes a null link, so url stays null.
	 */
	private LinkPage(String title, String message, String label, String link) {
		url = null;
		this.title = null;
		if (title != null)
			add(PageFactory.createMessage(title));
		TextItem text = new TextItem(message);
		add(text);
		if (label != null && link != null) {
			url = link;
			add(PageFactory.createLink(label));
		}
	}

	public LinkPage(String title, String message) {
		this(title, message, null, null);
	}

	public final void onShow() {
		if (url != null)
			openUrl(url);
	}
}
