/*
 * A name-keyed image cache built on two static tables. The permanent table is filled once by
 * initImages; the temporary table is filled on demand by getImage and loadImage and emptied by
 * clearTemp. createImage tries stored bytes in the record store when forced, or when a layout
 * exists and BaseTask.isTimed() holds. Otherwise, or when that yields nothing, it falls back to
 * the bundled "/name.png", and any failure gives null.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageCache2 {

    public static final Hashtable permanentImages = new Hashtable();
    public static final Hashtable tempImages = new Hashtable();
    public static ImageCache2 instance = null;
    /**
     * Read only by initImages, which nulls both lists, so a second initImages call throws
     * NullPointerException.
     */
    public static String[] imageNames = new String[0];
    public static String[] lazyImageNames = new String[0];

    public final void initImages() {
        for (int i = 0; i < imageNames.length; i++)
            permanentImages.put(imageNames[i], createImage(imageNames[i], false));
        for (int i = 0; i < lazyImageNames.length; i++)
            permanentImages.put(lazyImageNames[i], createImage(lazyImageNames[i], true));
        imageNames = null;
        lazyImageNames = null;
    }

    public static void clearTemp() {
        tempImages.clear();
    }

    public static ImageCache2 getInstance() {
        if (instance == null)
            instance = new ImageCache2();
        return instance;
    }

    public final void loadImage(String name, boolean forceLoad) {
        tempImages.put(name, createImage(name, forceLoad));
    }

    /**
     * Replaces only names already cached, checking the permanent table first; unknown names are
     * ignored.
     */
    public static void setImageData(String name, byte[] data) {
        if (permanentImages.containsKey(name))
            permanentImages.put(name, Image.createImage(data, 0, data.length));
        else if (tempImages.containsKey(name))
            tempImages.put(name, Image.createImage(data, 0, data.length));
    }

    /**
     * A missing image gives height 0, because the NullPointerException is caught.
     */
    public final int imageHeight(String name) {
        try {
            return this.getImage(name).getHeight();
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Returns the drawn height, or 0 when the image is missing.
     */
    public final int drawImage(Graphics g, String name, int x, int y, int anchor) {
        int height = 0;
        Image img;
        if ((img = this.getImage(name)) != null) {
            g.drawImage(img, x, y, anchor);
            height = img.getHeight();
        }
        return height;
    }

    private Image createImage(String name, boolean forceLoad) {
        Image img = null;
        try {
            // For example, "footer" falls back to the resource "/footer.png".
            if (forceLoad
                    || (MainCanvas.layout != null && BaseTask.isTimed()))
                img = fetchImage(name);
            if (img == null)
                img = Image.createImage(new StringBuffer("/").append(name).append(".png").toString());
        } catch (Exception ex) {
        }
        return img;
    }

    public static Image fetchImage(String name) {
        try {
            // A missing record or undecodable bytes give null.
            byte[] data = RecordStorage.readBytes(name);
            return Image.createImage(data, 0, data.length);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Looks in the permanent table, then the temporary one, then creates the image. Only successes
     * are cached, so a missing image is retried on every call.
     */
    public final Image getImage(String name) {
        Image img = null;
        if (permanentImages.containsKey(name))
            img = (Image) permanentImages.get(name);
        else if (tempImages.containsKey(name))
            img = (Image) tempImages.get(name);
        else if ((img = this.createImage(name, false)) != null)
            tempImages.put(name, img);
        return img;
    }
}
