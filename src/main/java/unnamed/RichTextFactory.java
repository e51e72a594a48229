package unnamed;

import javax.microedition.lcdui.Image;

public final class RichTextFactory
{
	// "IMAGE<name>" markers, ended by a space, are replaced by the named image
	public static Component buildRichText(final String s, final int n) {
		// "Hi IMAGEstar there" gives the text "Hi ", the image star, then the text " there". Names
		// with no cached image are dropped.
		final LayoutContainer layoutContainer = new LayoutContainer(n);
		int i = 0;
		int n2 = 0;
		while ((n2 = s.indexOf("IMAGE", i)) >= 0) {
			if (n2 > i) {
				layoutContainer.addChild(new TextItem(s.substring(i, n2)));
			}
			if ((i = s.indexOf(" ", n2)) == -1) {
				i = s.length();
			}
			final Image image = ImageCache2.getInstance().getImage(s.substring(n2 + 5, i));
			if (image != null) {
				layoutContainer.addChild(new ImageItem(image));
			}
		}
		if (i < s.length()) {
			layoutContainer.addChild(new TextItem(s.substring(i)));
		}
		// A lone child is returned unwrapped, without its container.
		if (layoutContainer.children.size() == 1) {
			return layoutContainer.getChild(0);
		}
		return layoutContainer;
	}
}
