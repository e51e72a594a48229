package unnamed;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class VideoListPage extends BaseScreen {
	public ContentInfo[] screens;
	public int index;
	public ItemView nextButton, currentButton;
	public Component moreButton;

	/**
	 * Shows screens[index] and the next entry, wrapping round. A single entry gets a spacer
	 * instead. screens must be non-empty and index in range.
	 */
	public VideoListPage(final ContentInfo screens[], final int index) {
		this.index = index;
		this.screens = screens;
		addChild(currentButton = new ItemView(screens[index]));
		if (screens.length > 1)
			addChild(nextButton = new ItemView(
					screens[(index + 1) % screens.length]));
		else
			addChild(new Spacer(20, 85));
		addChild(moreButton = new IconLabelButton("arrow_right", "Altri Video",
				Graphics.LEFT));
	}

	/**
	 * The more button slides in a page two entries on; e.g.
	 * index 3 of 4 gives 1.
	 */
	public final void handleKey(int keyCode, ScrollPage cm) {
		if (keyCode == Canvas.FIRE) {
			Component focused = FocusManager.instance.focused;
			if (focused == currentButton)
				cm.gotoPage(new BufferedVideoScreen(screens[index]));
			else if (focused == nextButton)
				cm.gotoPage(new BufferedVideoScreen(screens[(index + 1)
						% screens.length]));
			else if (focused == moreButton) {
				// The parent must be a PageSlider, or the cast throws.
				PageSlider ps = (PageSlider) parent;
				ps.slideIn(new VideoListPage(screens, (index + 2)
						% screens.length), -1);
			}
		}
	}
}
