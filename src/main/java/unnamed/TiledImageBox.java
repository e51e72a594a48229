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
	
	public void fillArea(final Graphics graphics, final int n, final int n2, final int n3, final int n4) {
		graphics.setColor(this.color);
		graphics.fillRect(n, n2, n3, n4);
	}
	
	public final void drawTiled(final Graphics graphics, final int n, final int n2) {
		if (this.image == null) {
			return;
		}
		// Sets the start point. LEFT (4) or TOP (16) gives 0, RIGHT (8) or BOTTOM (32) gives the
		// full width or height, and anything else gives the middle.
		final int n3 = ((this.anchor & 0x4) > 0) ? 0 : (((this.anchor & 0x8) > 0) ? n : (n / 2));
		final int n4 = ((this.anchor & 0x10) > 0) ? 0 : (((this.anchor & 0x20) > 0) ? n2 : (n2 / 2));
		final int width = this.image.getWidth();
		final int height = this.image.getHeight();
		// tileMode bit 1 repeats the image across and bit 2 repeats it down. The image is placed
		// relative to the current origin, not the x and y given to drawArea.
		if ((this.tileMode & 0x1) > 0) {
			for (int i = wrapOffset(n3, n); i < n; i += width) {
				if ((this.tileMode & 0x2) > 0) {
					for (int n5 = wrapOffset(n4, n2); n5 < n2; n5 += height) {
						graphics.drawImage(this.image, i, n5, this.anchor);
					}
				}
				else {
					graphics.drawImage(this.image, i, n4, this.anchor);
				}
			}
			return;
		}
		if ((this.tileMode & 0x2) > 0) {
			for (int j = wrapOffset(n4, n2); j < n2; j += height) {
				graphics.drawImage(this.image, n3, j, this.anchor);
			}
			return;
		}
		graphics.drawImage(this.image, n3, n4, this.anchor);
	}
	
	// shifts the start back so that tiling begins at or before 0
	private static int wrapOffset(int i, final int n) {
		// Subtracts the whole span, not the image size, so wrapOffset(120, 240) is -120. n must be
		// positive whenever i is, or the loop never ends.
		while (i > 0) {
			i -= n;
		}
		return i;
	}
	
	public void drawArea(final Graphics graphics, final int n, final int n2, final int n3, final int n4) {
		// The colour fill goes first so the image draws on top of it.
		this.fillArea(graphics, n, n2, n3, n4);
		this.drawTiled(graphics, n3, n4);
	}
}
