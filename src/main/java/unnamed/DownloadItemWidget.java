/*
 * A focusable 240 by 85 list row that draws a DownloadItem: a framed thumbnail on the left, the
 * item's title wrapped into lines to its right, and a DOWNLOAD label with an arrow along the
 * bottom. Focus turns the frame, arrow and label green.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DownloadItemWidget extends Component
{
	public ImageItem thumbnail;
	public String[] lines;
	public DownloadItem item;
	
	public DownloadItemWidget(final DownloadItem item) {
		this.item = item;
		this.thumbnail = ImageCache.getInstance().loadImage(item.image);
		this.setSize(240, 85);
		// Wrapping happens once here, so later changes to the item's title are not shown.
		this.lines = TextUtils.wrapText(item.title, Styles.whiteBarImage, 162);
		this.focusable = true;
	}
	
	public final void paint(final Graphics graphics) {
		graphics.drawImage(ImageCache2.getInstance().getImage("item_bg"), 0, 0, Graphics.TOP | Graphics.LEFT);
		// Every translate in paint is undone by a matching negative one before it returns, so the
		// caller's origin is left unchanged.
		graphics.translate(2, 2);
		// The same color is used for the frame and the DOWNLOAD label.
		final int color = focused ? 0xFF00 : 0xCCCCCC;
		graphics.setColor(color);
		// A 74 by 74 frame; the thumbnail is drawn inset by 3 px inside it.
		graphics.fillRect(0, 0, 74, 74);
		graphics.translate(3, 3);
		thumbnail.draw(graphics);
		graphics.translate(-3, -3);
		TextUtils.drawLines(graphics, this.lines, Styles.whiteBarImage, 76, 4, 162, 4, 2);
		final BitmapFont bitmapFont = focused ? Styles.darkGreenBarImage : Styles.whiteBarImage;
		// The arrow ends at x 160 and the label starts at x 165, both on the bottom line y 75.
		graphics.drawImage(focused ? ImageCache2.getInstance().getImage("arrow_down_on") : ImageCache2.getInstance().getImage("arrow_down_off"), 160, 75, Graphics.BOTTOM | Graphics.RIGHT);
		TextUtils.drawText(graphics, "DOWNLOAD", bitmapFont, color, 165, 75, Graphics.BOTTOM | Graphics.LEFT);
		graphics.translate(-2, -2);
	}
}
