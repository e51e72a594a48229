package unnamed;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class VideoListPage extends BaseScreen {
	public ContentInfo[] videos;
	public int index;
	public ItemView nextButton, currentButton;
	public Component moreButton;

	/**
	 * Shows videos[index] and the next entry, wrapping round. A single entry gets a spacer
	 * instead. videos must be non-empty and index in range.
	 */
	public VideoListPage(final ContentInfo videos[], final int index) {
		this.index = index;
		this.videos = videos;
		addChild(currentButton = new ItemView(videos[index]));
		if (videos.length > 1)
			addChild(nextButton = new ItemView(
					videos[(index + 1) % videos.length]));
		else
			addChild(new Spacer(20, 85));
		addChild(moreButton = new IconLabelButton("arrow_right", "Altri Video",
				Graphics.LEFT));
	}

	/**
	 * The more button slides in a page two entries on; e.g.
	 * index 3 of 4 gives 1.
	 */
	public final void handleKey(int keyCode, ScrollPage page) {
		if (keyCode == Canvas.FIRE) {
			Component focused = FocusManager.instance.focused;
			if (focused == currentButton)
				page.gotoPage(new BufferedVideoScreen(videos[index]));
			else if (focused == nextButton)
				page.gotoPage(new BufferedVideoScreen(videos[(index + 1)
						% videos.length]));
			else if (focused == moreButton) {
				// The parent must be a PageSlider, or the cast throws.
				PageSlider slider = (PageSlider) parent;
				slider.slideIn(new VideoListPage(videos, (index + 2)
						% videos.length), -1);
			}
		}
	}
}
