/*
 * Draws a rectangular border of a given colour and thickness just inside a w-by-h area. Each inset
 * caps how many lines its edge gets; the constructor sets all four to the thickness, so each edge
 * gets a full band.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BorderPainter {
    public int thickness;
    public int color;
    public int leftInset;
    public int rightInset;
    public int topInset;
    public int bottomInset;

    public BorderPainter(int t, int c, int r) {
        thickness = t;
        color = c;
        bottomInset=t;
        topInset=t;
        rightInset=t;
        leftInset=t;
    }

    /**
     * Pass i draws the i-th line in from each edge. For thickness 2 and w 10, the top rows are 0
     * and 1 and the right columns are 9 and 8, so the band never leaves the area.
     */
    public final void paintBorder(Graphics g, int w, int h) {
        g.setColor(color);
        for(int i = 0; i < thickness; i++) {
            if(i < topInset)
                g.drawLine(0, i, w - 1, i);

            if(i < rightInset)
                g.drawLine(w - i - 1, 0, w - i - 1, h - 1);

            if(i < bottomInset)
                g.drawLine(0, h - i - 1, w - 1, h - i - 1);

            if(i < leftInset)
                g.drawLine(i, 0, i, h - 1);
        }
    }
}
