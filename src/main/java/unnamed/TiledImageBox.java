package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TiledImageBox
{
	public int color;
	public Image image;
	public int anchor;
	public int tileMode;
	
	public TiledImageBox(final int color) {
		this.anchor = Graphics.TOP | Graphics.LEFT;
		this.color = color;
	}
	
	public void fillArea(final Graphics graphics, final int x, final int y, final int width, final int height) {
		graphics.setColor(this.color);
		graphics.fillRect(x, y, width, height);
	}
	
	public final void drawTiled(final Graphics graphics, final int width, final int height) {
		if (this.image == null) {
			return;
		}
		// Sets the start point. LEFT or TOP gives 0, RIGHT or BOTTOM gives the full width or height,
		// and anything else gives the middle.
		final int startX = ((this.anchor & Graphics.LEFT) > 0) ? 0 : (((this.anchor & Graphics.RIGHT) > 0) ? width : (width / 2));
		final int startY = ((this.anchor & Graphics.TOP) > 0) ? 0 : (((this.anchor & Graphics.BOTTOM) > 0) ? height : (height / 2));
		final int tileWidth = this.image.getWidth();
		final int tileHeight = this.image.getHeight();
		// tileMode bit 1 repeats the image across and bit 2 repeats it down. The image is placed
		// relative to the current origin, not the x and y given to drawArea.
		if ((this.tileMode & 0x1) > 0) {
			for (int x = wrapOffset(startX, width); x < width; x += tileWidth) {
				if ((this.tileMode & 0x2) > 0) {
					for (int y = wrapOffset(startY, height); y < height; y += tileHeight) {
						graphics.drawImage(this.image, x, y, this.anchor);
					}
				}
				else {
					graphics.drawImage(this.image, x, startY, this.anchor);
				}
			}
			return;
		}
		if ((this.tileMode & 0x2) > 0) {
			for (int y = wrapOffset(startY, height); y < height; y += tileHeight) {
				graphics.drawImage(this.image, startX, y, this.anchor);
			}
			return;
		}
		graphics.drawImage(this.image, startX, startY, this.anchor);
	}
	
	// shifts the start back so that tiling begins at or before 0
	private static int wrapOffset(int start, final int span) {
		// Subtracts the whole span, not the image size, so wrapOffset(120, 240) is -120. span must be
		// positive whenever start is, or the loop never ends.
		while (start > 0) {
			start -= span;
		}
		return start;
	}
	
	public void drawArea(final Graphics graphics, final int x, final int y, final int width, final int height) {
		// The colour fill goes first so the image draws on top of it.
		this.fillArea(graphics, x, y, width, height);
		this.drawTiled(graphics, width, height);
	}
}
