/*
 * Static builders for TextItems that differ in style name, focusability, centring and clipping,
 * plus the home logo image item and a titled button.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class PageFactory {

    /**
     * Arguments are applied in order: text, style name, focusable, centred, clip.
     */
    public static TextItem createPage(String label, String style, boolean focusable, boolean centered, boolean clip) {
        TextItem component = new TextItem(label);
        component.styleName = style;
        component.focusable = focusable;
        component.centered = centered;
        component.clip = clip;
        return component;
    }

    /**
     * Focusable and left-aligned, so the link can be selected with the keys.
     */
    public static TextItem createLink(String label) {
        TextItem component = new TextItem(label);
        component.styleName = "link";
        component.focusable = true;
        component.centered = false;
        return component;
    }

    public static TextItem createMessage(String label) {
        TextItem component = new TextItem(label);
        component.styleName = "message";
        return component;
    }

    public static TextItem createBigMessage(String label) {
        TextItem component = new TextItem(label);
        component.styleName = "big_message";
        return component;
    }

    public static ImageItem createHomeLogo() {
        // Wraps the cached "homelogo" image, which is null if that image cannot be loaded.
        return new ImageItem(ImageCache2.getInstance().getImage("homelogo"));
    }

    public static Component createButton(Image icon, String title) {
        return new TitleItem(icon, title);
    }
}
