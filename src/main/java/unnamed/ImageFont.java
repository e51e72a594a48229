/*
 * Bitmap font whose glyph metrics come from a shared GlyphTable instead of the image. A character
 * is looked up in the table's chars array, and that index selects its advance and offset.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageFont extends BitmapFont {
    public GlyphTable glyphTable = null;

    private ImageFont(GlyphTable glyphTable, String fileName, int flags, int firstChar) throws Exception {
        this(glyphTable, Image.createImage(fileName), flags, firstChar);
    }

    /**
     * The super constructor gets a null image, and the real image is attached afterwards through
     * setImage.
     */
    private ImageFont(GlyphTable glyphTable, Image image, int flags, int firstChar) {
        super(null, flags, firstChar);
        setImage(image);
        this.glyphTable = glyphTable;
    }

    public static BitmapFont create(GlyphTable glyphTable, Image image, int flags, int firstChar) {
        return new ImageFont(glyphTable, image, flags, firstChar);
    }

    /**
     * If the file cannot be loaded, the stack trace is printed and null is returned instead of
     * throwing.
     */
    public static BitmapFont create(GlyphTable glyphTable, String fileName, int flags, int firstChar) {
        try {
            return new ImageFont(glyphTable, fileName, flags, firstChar);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Linear search of the table; the first match wins, and -1 means the character is absent.
     */
    private int indexOf(char c) {
        for(int i = 0; i < glyphTable.chars.length; i++) {
            if(glyphTable.chars[i] == c)
                return i;
        }
        return -1;
    }

    /**
     * A character missing from the table measures 0, so it takes up no width.
     */
    public final int glyphWidth(char c) {

        int idx;
        if((idx = indexOf(c)) >= 0) {
            return glyphTable.advances[idx];
        }
        return 0;
    }

    /**
     * The loop also stops at the array end. For offset 2 and length 3 it sums indices 2 to 4.
     */
    public final int measureChars(char[] chars, int offset, int length) {
        int width = 0;
        for(int i = offset; i < offset + length && i < chars.length; i++) {
            width += charAdvance(chars[i]);
        }
        return width;
    }

    /**
     * Like glyphWidth, a missing character gives offset 0.
     */
    public final int glyphOffset(char c) {
        int idx;
        if((idx = indexOf(c)) >= 0) {
            return glyphTable.offsets[idx];
        }
        return 0;
    }
}
