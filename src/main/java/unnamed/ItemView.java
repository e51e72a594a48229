/*
 * Focusable 240x85 list row that shows an item's thumbnail, title, wrapped description and a PLAY
 * arrow. Focus switches the frame colour, the title font and the arrow image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemView extends Component {
   public ImageItem img=null;
   public String[] lines = null;
   public String title=null;

    public ItemView(ContentInfo item) {
        img= ImageCache.getInstance().loadImage(item.image);
        setSize(240, 85);
        title=item.title;
        // The description is wrapped to 162 pixels, the same width drawLines uses below, so each
        // line fits the text column.
        lines = TextUtils.wrapText(item.description, Styles.defaultFont, 162);
        focusable = true;
    }

    public final void paintContent(Graphics g) {



        g.drawImage(ImageCache2.getInstance().getImage("item_bg"), 0, 0, Graphics.TOP | Graphics.LEFT);

        // The translations pair up: +2 then +3 for the thumbnail, then -3 and finally -2, so the
        // origin is back where it started when the method returns.
        g.translate(2,2);
        int color = 0xcccccc;
        if(focused) {
            color = 0x00ff00;

        }
        g.setColor(color);
        // A 74-pixel square frame: grey when unfocused, green when focused. The text starts at x
        // 76, just right of it.
        g.fillRect(0, 0, 74, 74);
        g.translate(3,3);
        img.paint(g);

        g.translate(-3,-3);
        BitmapFont tc = focused? Styles.darkGreenBarImage :Styles.whiteBarImage;
        BitmapFont cc = Styles.whiteImage;
        TextUtils.drawText(g, title, tc, color, 76, 2, Graphics.TOP | Graphics.LEFT);
       // The description starts below the title: the bitmap font's height plus 4 pixels.
       TextUtils.drawLines(g, lines, cc, 76, Styles.darkGreenImage.height + 4, 162, 4, 2);

        Image imgr=   focused? ImageCache2.getInstance().getImage("arrow_right_on"): ImageCache2.getInstance().getImage("arrow_right_off");
        // The arrow's bottom-right corner lands at (160,77).
        g.drawImage(imgr,160,77,Graphics.BOTTOM | Graphics.RIGHT);
        TextUtils.drawText(g, "PLAY", tc, color, 165, 77 -2, Graphics.BOTTOM | Graphics.LEFT);
        g.translate(-2,-2);
    }
}
