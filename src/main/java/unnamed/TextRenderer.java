/*
 * Text drawing contract: measuring width and height, and anchored drawing onto a Graphics.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface TextRenderer {
	public abstract int measureWidth(String s);

	public abstract void drawText(Graphics g, String s, int x, int y,
			int anchor);

	public abstract int getHeight();
}
