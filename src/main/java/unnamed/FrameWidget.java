/*
 * A TiledImageBox whose fill draws a frame from the inherited colour to bottomColor. The frame is
 * always drawn at 0,0 with the given width and height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FrameWidget extends TiledImageBox {

    public int bottomColor = 0;

    public FrameWidget(int top, int bottom) {
        super(top);
        this.bottomColor = bottom;
    }

    public final void fillArea(Graphics g, int x, int y, int width, int height) {
        Sprites.drawFrame(g, this.color, this.bottomColor, 0, 0, width, height);
    }

}
