/*
 * Component that draws one image at its top-left and sizes itself to that image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends Component {
	public Image image;

	public ImageItem(Image img) {
		image = img;
	}

	public final void setImage(Image image) {
		// A new size needs a relayout through markDirty; the same size only needs a repaint.
		if (image.getWidth() != this.image.getWidth()
				|| image.getHeight() != this.image.getHeight())
			markDirty();
		else
			repaint();
		this.image = image;
	}

	public final void onSizeChanged(int w, int h) {
		setHeight(image.getHeight());
		setWidth(image.getWidth());
	}

	public final void paintContent(Graphics g) {
		g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
