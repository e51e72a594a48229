/*
 * Fills an area with a rounded rectangle in the inherited colour; the arc size is the diameter, so
 * radius 8 gives arcs of 16.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RoundedFill extends TiledImageBox {
    public int radius= 0;
    public RoundedFill(int c, int r) {
        super(c);
        radius = r;
    }

    public final void drawArea(Graphics g, int x, int y, int w, int h) {
        g.setColor(color);
        g.fillRoundRect(x, y, w, h, radius*2, radius*2);
    }
}
