/*
 * Draws a bar image, an icon named iconName with "_on" or "_off" by focus, and a label. Focus
 * picks both font and colour: green on a dark-green font, or grey on a white font.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 240 by 22 bar with an icon and a label. align Graphics.LEFT places them on the left; any other
 * value places them on the right.
 */
public final class IconLabelButton extends Component {

    public String iconName = null;
    public String label = null;
    public int align = Graphics.LEFT;

    public IconLabelButton(String iconName, String label, int align) {
        this.align = align;
        this.iconName = iconName;
        this.label = label;
        this.focusable = true;
        this.setSize(240, 22);
    }

    public final void paint(Graphics g) {
        g.drawImage(ImageCache2.getInstance().getImage("button_bar"), 0, 0, Graphics.TOP | Graphics.LEFT);

        TextRenderer font = this.focused ? Styles.darkGreenBarImage : Styles.whiteBarImage;
        Image icon = null;
        // Both icon images must load, because the icon's width is read below without a null check.
        if (this.focused)
            icon = ImageCache2.getInstance().getImage(this.iconName + "_on");
        else
            icon = ImageCache2.getInstance().getImage(this.iconName + "_off");

        // Right alignment example: a 50-pixel label and a 16-pixel icon give 240 - 50 - 18 - 16 =
        // 156. The icon goes at 158, and the text runs from 180 to 230.
        int startX = (this.align == Graphics.LEFT) ? 0 : 240 - TextUtils.stringWidth(font, this.label) - 18 - icon.getWidth();

        g.drawImage(icon, startX + 2, 2, Graphics.TOP | Graphics.LEFT);

        startX += icon.getWidth() + 8;
        // For example, a 14-pixel font gives (22 - 14 - 2) / 2 = 3.
        int textY = (22 - font.getHeight() - 2) / 2;
        int textColor = this.focused ? 0xFF00 : 0xCCCCCC;
        TextUtils.drawText(g, this.label, font, textColor, startX, textY, Graphics.TOP | Graphics.LEFT);
    }
}
