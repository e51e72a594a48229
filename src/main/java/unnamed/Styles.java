/*
 * Central table of fonts and layouts. layoutFor picks a LayoutInfo by a component's style name
 * and, for a few styles, by its focus. Static fields are built in source order, so each one can
 * use the fonts and styles declared above it.
 */
package unnamed;

public final class Styles extends LayoutResolver {
    /**
     * The glyph table is declared first because all four image fonts below take it as an argument.
     */
    public static final GlyphTable glyphTable = new GlyphTable("/desc.bin");
    public static final BitmapFont blackImage = ImageFont.create(glyphTable, "/000.png", 0, 8);
    public static final BitmapFont darkGreenImage = ImageFont.create(glyphTable, "/0f0.png", 0, 8);
    public static final BitmapFont grayImage = ImageFont.create(glyphTable, "/333.png", 0, 8);
    public static final BitmapFont whiteImage = ImageFont.create(glyphTable, "/fff.png", 0, 8);
    /**
     * The two bar fonts reuse the image of the green and white fonts but pass flags 1, so they
     * need those fonts to exist first.
     */
    public static final BitmapFont darkGreenBarImage = ImageFont.create(glyphTable, darkGreenImage.image, 1, 8);
    public static final BitmapFont whiteBarImage = ImageFont.create(glyphTable, whiteImage.image, 1, 8);

    /**
     * This value is read while the static styles below are built, so assigning defaultFont
     * later changes none of them.
     */
    public static BitmapFont defaultFont = whiteImage;
    public static final LayoutInfo textPageStyle = new LayoutInfo(null, 0xffffff, defaultFont, 0, 0, 0, 0, 1, 1);
    public static final LayoutInfo plainStyle = new LayoutInfo(null, 0xffffff, defaultFont, 0, 0, 0, 0, 20, 2);
    public static LayoutInfo titleStyle = new LayoutInfo(new FrameWidget(0xdbf2fb, 0x36b4ed), 0, whiteBarImage, 0, 0, 0, 0, 4, 1);
    public static LayoutInfo splashStyle = new LayoutInfo(null, -1, null, 0, 0, 1, 0xffffff, 1, 0);
    public static LayoutInfo optionsStyle = new LayoutInfo(new RoundedFill(0xcccccc, 8), -1, defaultFont, 0, 8, 0, -1, 1, 0);
    public static LayoutInfo optionStyle = new LayoutInfo(null, -1, blackImage, 2, 2, 0, -1, 1, 0);
    public static LayoutInfo selectedOptionStyle = new LayoutInfo(new RoundedFill(0x666666, 6), -1, whiteImage, 2, 2, 0, -1, 1, 0);
    public static LayoutInfo messageStyle = new LayoutInfo(null, -1, defaultFont, 2, 2, 0, -1, 1, 0);
    public static LayoutInfo boldStyle = new LayoutInfo(null, -1, whiteBarImage, 2, 2, 0, -1, 4, 0);
    public static LayoutInfo bigMessageStyle = new LayoutInfo(new TiledImageBox(0x00ff00), -1, blackImage, 0, 10, 0, -1, 3, 0);
    public static LayoutInfo smallTextStyle = new LayoutInfo(null, -1, defaultFont, 2, 2, 0, -1, 4, 0);
    /**
     * Instance fields are built after all statics, so defaultFont here is whatever it holds
     * when the Styles object is constructed.
     */
    public LayoutInfo popupStyle = new LayoutInfo(new TiledImageBox(0xccff), 0x6699, defaultFont, 16, 4, 0, 0x66cc, 6, 2);
    public LayoutInfo linkStyle;
    public LayoutInfo focusedLinkStyle;
    public static final LayoutInfo formFieldStyle = new LayoutInfo(new TiledImageBox(0xffffff), 0, defaultFont, 2, 2, 1, 0xcccccc, 36, 2);
    public static final LayoutInfo focusedFormFieldStyle = new LayoutInfo(new TiledImageBox(0xd7f1fb), 0, defaultFont, 2, 2, 1, 0xcccccc, 36, 2);
    public static final LayoutInfo labelStyle = new LayoutInfo(null, 0x3300, defaultFont, 0, 0, 0, 0, 20, 2);

    public Styles() {
        this.linkStyle = new LayoutInfo(null, 0x6699, defaultFont, 0, 2, 0, 0x66cc, 6, 2);
        this.focusedLinkStyle = new LayoutInfo(new TiledImageBox(0xffff99), 0x6699, defaultFont, 0, 2, 0, 0x66cc, 6, 2);
    }

    /**
     * Components that get no style from layoutFor can fall back on this plain layout.
     */
    public final LayoutInfo defaultLayout() {
        return plainStyle;
    }

    /**
     * compareTo returning 0 means an exact, case-sensitive match. A null or unknown style name
     * gives null.
     */
    public final LayoutInfo layoutFor(Component component) {
        if(component.styleName != null) {
            // Form fields, links and options each have a focused variant, so the same component
            // changes look as focus moves.
            if(component.styleName.compareTo("formField") == 0)
                return (component.focused)?focusedFormFieldStyle:formFieldStyle;

            if(component.styleName.compareTo("title") == 0)
                return titleStyle;

            // "textPage" and "menu" share one layout.
            if(component.styleName.compareTo("textPage") == 0 || component.styleName.compareTo("menu") == 0)
                return textPageStyle;

            if(component.styleName.compareTo("link") == 0)
                return (component.focused)?focusedLinkStyle:linkStyle;

            if(component.styleName.compareTo("label") == 0)
                return labelStyle;

            if(component.styleName.compareTo("smallText") == 0)
                return smallTextStyle;

            if(component.styleName.compareTo("message") == 0)
                return messageStyle;

            if(component.styleName.compareTo("big_message") == 0)
                return bigMessageStyle;

            if(component.styleName.compareTo("popup") == 0)
                return popupStyle;

            if (component.styleName.compareTo("options")==0)
                return optionsStyle;
            // The nested if covers both branches, so an "option" component never reaches the tests
            // below.
            if (component.styleName.compareTo("option")==0)
                if (component.focused)
                    return selectedOptionStyle;
                else
                    return optionStyle;
            if (component.styleName.compareTo("splash")==0)
                return splashStyle;
            if (component.styleName.compareTo("bold")==0)
                return boldStyle;
        }
        return null;
    }
}
