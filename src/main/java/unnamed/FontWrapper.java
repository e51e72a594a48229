/*
 * Adapts a platform Font to the TextRenderer interface by passing height, width and drawing
 * straight to that font.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class FontWrapper implements TextRenderer {
    public Font font = null;

    private FontWrapper(Font f) {
        font = f;
    }

    public static FontWrapper create(int face, int style, int size) {
        return new FontWrapper(Font.getFont(face, style, size));
    }

    public final int getHeight() {
        return font.getHeight();
    }

    public final void drawText(Graphics g, String text, int x, int y, int anchor) {
        // The font is set on the shared Graphics before drawing and is left set after the call
        // returns.
        g.setFont(font);
        g.drawString(text, x, y, anchor);
    }

    public final int measureWidth(String text) {
        return font.stringWidth(text);
    }
}
