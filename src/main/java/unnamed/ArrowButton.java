/*
 * A focusable 192 by 41 button that draws a fixed base image and a right-arrow image. It then
 * draws its label beside the arrow, and the arrow image, font and text colour all switch with
 * focus.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ArrowButton extends Component {

    public String label = null;

    public ArrowButton(Image img, String label) {
        this.label = label;
        this.focusable = true;
        this.setSize(192, 41);
    }

    public final void paint(Graphics g) {
        g.drawImage(ImageCache2.getInstance().getImage("baseButtonOff"), 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageCache2.getInstance().getImage(this.focused ? "arrow_right_on" : "arrow_right_off"), 55, 20, Graphics.RIGHT | Graphics.VCENTER);
        TextRenderer font = this.focused ? Styles.darkGreenBarImage : Styles.whiteBarImage;
        // Centres the text vertically in the 41-pixel button, less two pixels. For example, a
        // 15-pixel font gives (41 - 15 - 2) / 2 = 12.
        int textY = (41 - font.getHeight() - 2) / 2;
        int textColor = this.focused ? 0 : 0xFFFFFF;
        TextUtils.drawText(g, this.label, font, textColor, 60, textY, Graphics.TOP | Graphics.LEFT);
    }
}
