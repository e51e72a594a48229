/*
 * A fixed-width bitmap font read from one image strip that holds the glyphs from firstChar up to
 * code 127, each charWidth pixels wide. drawChars works out the anchor once, then draws each glyph
 * through drawChar. drawChar clips the strip to one glyph's cell and offsets the image so that
 * glyph lands at the pen position. Flag bits select bold (a second copy one pixel right, plus one
 * pixel of spacing), a slant (the top half shifted one pixel right) and an underline placed from
 * the baseline that setImage measures.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BitmapFont implements TextRenderer {

    /**
     * Bit 1 is bold, bit 2 is the slant of the top half, bit 4 is the underline; the bits can be
     * combined.
     */
    public int flags;
    private int baseline;
    public int height;
    private int charWidth;
    public Image image;

    /**
     * Character code of the strip's first glyph; the strip then runs through code 127.
     */
    public int firstChar = 0;

    public BitmapFont(Image image, int flags, int firstChar) {
        this.flags = flags;
        this.firstChar = firstChar;
        setImage(image);
    }

    public final void setImage(Image image) {
        this.image = image;
        if (this.image != null) {
            try {
                this.height = this.image.getHeight();
                // Splits the strip evenly over the glyphs. For example, a 960-pixel strip with
                // firstChar 32 holds 96 glyphs of 10 pixels. If firstChar is 128, this divides by
                // zero, and that too ends as the IllegalArgumentException below.
                this.charWidth = this.image.getWidth() / (128 - this.firstChar);
                this.baseline = this.computeBaseline();
            } catch (Throwable t) {
                t.printStackTrace();
                // Any failure while measuring, including one from getRGB in computeBaseline, is
                // rethrown as IllegalArgumentException carrying the cause's text.
                throw new IllegalArgumentException("Specified font is invalid: " + t);
            }
        }
    }

    /**
     * Takes the top-left pixel as the background colour. It then scans the lower half of the rows
     * and returns the row with the most non-background pixels. Ties keep the upper row, because
     * the test is strictly greater. If no row differs from the background, the full height is
     * returned.
     */
    private int computeBaseline() {
        int result = this.height;
        int width = this.image.getWidth();
        int rgbData[] = new int[width];
        int maxPixels = 0;

        this.image.getRGB(rgbData, 0, 1, 0, 0, 1, 1);
        int backgroundColor = rgbData[0];

        for (int y = this.height / 2; y < this.height; y++) {
            int rowCount = 0;
            this.image.getRGB(rgbData, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if (rgbData[x] != backgroundColor) {
                	rowCount++;
                }
            }
            if (rowCount > maxPixels) {
                maxPixels = rowCount;
                result = y;
            }
        }
        return result;
    }

    /**
     * Width depends only on the count: for example, 5 characters at 10 pixels measure 50, whatever
     * the characters are.
     */
    public int measureChars(char[] str, int offset, int length) {
        return length * this.charWidth;
    }

    /**
     * The glyph width plus the one-pixel bold gap, when bit 1 is set.
     */
    public final int charAdvance(char ch) {
        return this.glyphWidth(ch) + (this.isBold() ? 1 : 0);
    }

    public int glyphWidth(char ch) {
        return this.charWidth;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int measureWidth(String text) {
        return this.measureRange(text, 0, text.length());
    }

    public final int measureRange(String text, int offset, int length) {
        return this.measureChars(text.toCharArray(), offset, length);
    }

    public final boolean isBold() {
        return (this.flags & 1) != 0;
    }

    public final void drawChars(Graphics g, char[] str, int offset, int length, int x, int y, int anchor) {

        int fullHeight;
        int fullWidth;

        // Moves the pen so the anchor point refers to the whole run. For example, a 50-pixel run
        // anchored HCENTER at x 100 starts at 75. BOTTOM lifts it by the full height, and VCENTER
        // by half the height.
        if ((anchor & Graphics.RIGHT) != 0)
            x -= this.measureChars(str, offset, length);
        else if ((anchor & Graphics.HCENTER) != 0)
            x -= this.measureChars(str, offset, length) / 2;

        if ((anchor & Graphics.BOTTOM) != 0)
            y -= this.height;
        else if ((anchor & Graphics.VCENTER) != 0)
            y -= this.height / 2;

        // Saves the caller's clip because drawChar narrows it. It is restored before every glyph
        // and once more after the last.
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        fullWidth = g.getClipWidth();
        fullHeight = g.getClipHeight();

        for (int i = 0; i < length; i++) {
            char ch = str[offset + i];
            g.setClip(clipX, clipY, fullWidth, fullHeight);
            x += this.drawChar(g, ch, x, y, Graphics.TOP | Graphics.LEFT);
            // drawChar returns the width without the bold pixel, so the gap between bold glyphs is
            // added here.
            if ((this.flags & 1) != 0)
                x++;
        }
        g.setClip(clipX, clipY, fullWidth, fullHeight);
    }

    /**
     * Left edge of the glyph inside the strip. For example, 'A' (65) with firstChar 32 and
     * 10-pixel glyphs starts at 330.
     */
    public int glyphOffset(char ch) {
        return this.charWidth * (ch - this.firstChar);
    }

    public final int drawChar(Graphics g, char ch, int x, int y, int anchor) {
        int offset = this.glyphOffset(ch);
        // Equals glyphWidth, because the bold pixel charAdvance added is taken off again.
        int width = this.charAdvance(ch) - (this.isBold() ? 1 : 0);
        // clipRect only narrows the clip, so each half below starts again from the one given.
        int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();

        // Slanted mode: the top half is drawn one pixel right of the bottom half. When bold is
        // also set, each half gets a second copy one further pixel to the right.
        if ((this.flags & 2) != 0) {
            g.clipRect(x + 1, y, width, this.height / 2);
            // Drawing the whole strip at x - offset puts the wanted glyph at x, and the clip hides
            // its neighbours.
            g.drawImage(this.image, x - offset + 1, y, anchor);

            g.setClip(clipX, clipY, clipWidth, clipHeight);
            g.clipRect(x, y + this.height / 2, width, this.height / 2);
            g.drawImage(this.image, x - offset, y, anchor);

            if ((this.flags & 1) != 0) {
                g.setClip(clipX, clipY, clipWidth, clipHeight);
                g.clipRect(x, y, width, this.height / 2);
                g.drawImage(this.image, x - offset + 2, y, anchor);

                g.setClip(clipX, clipY, clipWidth, clipHeight);
                g.clipRect(x, y + this.height / 2, width, this.height / 2);
                g.drawImage(this.image, x - offset + 1, y, anchor);
            }
        } else {
            g.clipRect(x, y, width, this.height);
            g.drawImage(this.image, x - offset, y, anchor);
            if ((this.flags & 1) != 0)
                g.drawImage(this.image, x - offset + 1, y, anchor);
        }

        // The underline is drawn two pixels below the measured baseline and spans the glyph width,
        // so it is drawn inside whatever clip was set above.
        if ((this.flags & 4) != 0)
            g.drawLine(x, y + this.baseline + 2, x + width, y + this.baseline + 2);

        // The returned advance leaves out the bold gap; drawChars adds it.
        return width;
    }

    public final void drawText(Graphics g, String text, int x, int y, int anchor) {
        // Draws the whole string with the given anchor.
        this.drawChars(g, text.toCharArray(), 0, text.length(), x, y, anchor);
    }
}
