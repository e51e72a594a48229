/*
 * The page for the home entry: its image, a bold centred title, the description and a
 * right-aligned Play button.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class DetailsPage extends BaseScreen {

    public DetailsPage() {

		this.addChild(new Spacer(4, 8));
        this.addChild(ImageCache.getInstance().loadImage(ConfigLoader.home.image));

		this.addChild(new Spacer(4, 8));
        // Style "bold", not focusable, centred, not clipped.
        this.addChild(PageFactory.createPage(ConfigLoader.home.title, "bold", false, true, false));

		this.addChild(new TextItem(ConfigLoader.home.description));
		this.addChild(new Spacer(4, 8));

		this.addChild(new IconLabelButton("arrow_right", "Play", Graphics.RIGHT));
	}

    public final void handleKey(int keyCode, ScrollPage page) {
		// Only FIRE acts, opening the home video; other keys are ignored.
		if (keyCode == Canvas.FIRE)
            page.gotoPage(new BufferedVideoScreen(ConfigLoader.home.getVideo()));
    }

}
