package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Glyph advance and offset come from a shared GlyphTable, found by a linear search over its chars
 * array.
 */
public final class ImageFont extends BitmapFont {
    public GlyphTable glyphTable = null;

    private ImageFont(GlyphTable gt, String fileName, int lm, int a) throws Exception {
        this(gt, Image.createImage(fileName), lm, a);
    }

    private ImageFont(GlyphTable gt, Image i, int lm, int a) {
        super(null, lm, a);
        setImage(i);
        this.glyphTable = gt;
    }

    public static BitmapFont create(GlyphTable gt, Image i, int lm, int a) {
        return new ImageFont(gt, i, lm, a);
    }

    /**
     * Returns null if the image can't be loaded. The stack trace is printed and nothing is thrown.
     */
    public static BitmapFont create(GlyphTable gt, String fileName, int lm, int a) {
        try {
            return new ImageFont(gt, fileName, lm, a);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private int indexOf(char c) {
        for(int i = 0; i < glyphTable.chars.length; i++) {
            if(glyphTable.chars[i] == c)
                return i;
        }
        return -1;
    }

    /**
     * A character missing from the table has width 0.
     */
    public final int glyphWidth(char c) {

        int idx;
        if((idx = indexOf(c)) >= 0) {
            return glyphTable.advances[idx];
        }
        return 0;
    }

    /**
     * last is a count, not an end index, and the loop also stops at the array end. For fst=2 and
     * last=3 it sums indices 2 to 4.
     */
    public final int measureChars(char[] chars, int fst, int last) {
        int width = 0;
        for(int i = fst; i < fst + last && i < chars.length; i++) {
            width += charAdvance(chars[i]);
        }
        return width;
    }

    /**
     * A character missing from the table gets offset 0.
     */
    public final int glyphOffset(char c) {
        int idx;
        if((idx = indexOf(c)) >= 0) {
            return glyphTable.offsets[idx];
        }
        return 0;
    }
}
