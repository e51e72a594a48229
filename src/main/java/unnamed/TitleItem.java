/*
 * 240x37 title bar that draws a background image, an optional icon at (3,3), and wrapped white
 * text starting at x 60 or just after the icon.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TitleItem extends Component {
	public Image icon;
	public String[] lines;

	public TitleItem(Image icon, String text) {
		this.icon = icon;
		setText(text);
		setSize(240, 37);
	}

	/**
	 * Wrap width is 240 less the text start of paintContent (60, plus icon width + 3); e.g. a 40
	 * px icon leaves 137.
	 */
	public final void setText(String text) {
		lines = TextUtils.wrapText(text, Styles.whiteImage, 240 - 60
				- (icon != null ? icon.getWidth() + 3 : 0));
	}

	public final void paintContent(Graphics g) {
		ImageCache2.getInstance().drawImage(g, "title_bg", 0, 0, Graphics.TOP
				| Graphics.LEFT);
		int textX = 60;
		if (icon != null) {
			g.drawImage(icon, 3, 3, Graphics.TOP | Graphics.LEFT);
			textX += icon.getWidth() + 3;
		}
		// Centres the text block vertically; e.g. two lines of height 12 give (37 - 28) / 2 = 4.
		int y = (37 - (getLineHeight() + 2) * lines.length) / 2;
		TextUtils.drawLines(g, lines, Styles.whiteImage, textX, y, 240,
				Graphics.LEFT, 2);
	}
}
