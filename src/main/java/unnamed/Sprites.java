package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Vertical colour fills.
 */
public final class Sprites {
	/**
	 * Fills the rectangle line by line, from the colour from at the top to the colour to at the
	 * bottom.
	 */
	public static void fillGradientRect(Graphics g, int from, int to, int x, int y, int w, int h) {
		for (int i = 0; i < h; i++) {
			int r = mix(from >> 16, to >> 16, i, h), gr = mix(from >> 8, to >> 8, i, h), b = mix(from, to, i, h);
			g.setColor((r << 16) | (gr << 8) | b);
			g.drawLine(x, y + i, x + w - 1, y + i);
		}
	}

	public static void drawFrame(Graphics g, int top, int bottom, int x, int y, int w, int h) {
		fillGradientRect(g, top, bottom, x, y, w, h);
	}

	private static int mix(int from, int to, int i, int n) {
		from &= 0xff;
		to &= 0xff;
		return from + (to - from) * i / Math.max(1, n - 1);
	}
}
