/*
 * Splits a string into text and image children of a LayoutContainer, looking the named images up
 * in ImageCache2.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class RichTextFactory
{
	// "IMAGE<name>" markers, ended by a space, are replaced by the named image
	public static Component buildRichText(final String text, final int orientation) {
		// orientation is passed straight to the container.
		final LayoutContainer layoutContainer = new LayoutContainer(orientation);
		int i = 0;
		int marker = 0;
		// Each pass emits the text before the marker, then the image whose name runs from after
		// IMAGE up to the next space or the end. For "a IMAGEstar b" the children are "a ", the
		// star image and " b", because the space stays with the following text.
		while ((marker = text.indexOf("IMAGE", i)) >= 0) {
			if (marker > i) {
				layoutContainer.addChild(new TextItem(text.substring(i, marker)));
			}
			if ((i = text.indexOf(" ", marker)) == -1) {
				i = text.length();
			}
			final Image image = ImageCache2.getInstance().getImage(text.substring(marker + 5, i));
			// An unknown name is dropped, and its marker text is not shown either.
			if (image != null) {
				layoutContainer.addChild(new ImageItem(image));
			}
		}
		if (i < text.length()) {
			layoutContainer.addChild(new TextItem(text.substring(i)));
		}
		// A single child is returned alone rather than wrapped; empty text returns an empty
		// container.
		if (layoutContainer.children.size() == 1) {
			return layoutContainer.getChild(0);
		}
		return layoutContainer;
	}
}
