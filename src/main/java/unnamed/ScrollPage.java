/*
 * Base for full-screen pages with a fixed header and a vertically scrolling body that subclasses
 * draw in paintContent. Page size and font come from static defaults, so setDefaultSize and
 * setFont must be called before pages are built and painted. scrollTo and the key handlers move
 * targetScroll, and scrollOffset eases toward it over the next paints. Page changes go through
 * MainCanvas.instance.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class ScrollPage
{
	/**
	 * The header component built by setHeader; it is drawn unscrolled over the body.
	 */
	public Component content;
	public static int backgroundColor;
	public String title;
	public ScrollPage nextPage;
	public boolean selected;
	public String label;
	public static int defaultHeight;
	public static int defaultWidth;
	public int height;
	public int width;
	/**
	 * Cleared at the start of paint and set again by markDirty. animateScroll sets it on each
	 * step, so an animating page keeps asking to be repainted.
	 */
	public boolean needsRepaint;
	public static Font font;
	public static int lineHeight;
	public int headerHeight;
	public int contentHeight;
	public int scrollOffset;
	public static int pageStep;
	public int targetScroll;
	/**
	 * Steps 0 to 5 of the current scroll animation; 5 means idle.
	 */
	private int animStep;
	
	static
	{
		ScrollPage.defaultHeight = 0;
		ScrollPage.defaultWidth = 0;
		ScrollPage.font = null;
		ScrollPage.lineHeight = 0;
		ScrollPage.backgroundColor = 0xFFFFFF;
		ScrollPage.pageStep = 40;
	}
	
	public ScrollPage() {
		// animStep 5 starts the page at rest.
		this.needsRepaint = true;
		this.animStep = 5;
		// The defaults are copied now, so a later setDefaultSize does not resize pages that
		// already exist.
		this.height = ScrollPage.defaultHeight;
		this.width = ScrollPage.defaultWidth;
	}
	
	public final void gotoPage(final ScrollPage nextPage) {
		this.nextPage = nextPage;
		switchPage();
	}
	
	public static void switchPage() {
		MainCanvas.instance.forward();
	}
	
	public static void resetPages() {
		MainCanvas.instance.home();
	}
	
	public static void setFont(final Font font) {
		ScrollPage.font = font;
		// Adds two pixels of spacing per line.
		ScrollPage.lineHeight = font.getHeight() + 2;
	}
	
	public final void setHeader(final String title) {
		// A null title sets headerHeight to 0 but leaves content as it was.
		if (title != null) {
			this.content = RichTextFactory.buildRichText(title, 1);
			this.content.styleName = "pageTitle";
			// Laid out against the full page size; its height then decides where the body starts.
			this.content.layout(this.width, this.height);
			this.headerHeight = this.content.getHeight();
		}
		else {
			this.headerHeight = 0;
		}
	}
	
	public static void setDefaultSize(final int defaultWidth, final int defaultHeight) {
		ScrollPage.defaultHeight = defaultHeight;
		ScrollPage.defaultWidth = defaultWidth;
	}
	
	public abstract void paintContent(final Graphics g);
	
	public void animateScroll() {
		++this.animStep;
		// Moves a growing share of the remaining distance. From 0 to 100 the offset goes 20, 52,
		// 80, 96, then 100 at step 5, where the factor is 5/5, so it lands exactly on target.
		this.scrollOffset += (this.targetScroll - this.scrollOffset) * this.animStep / 5;
		this.markDirty();
	}
	
	public final void markDirty() {
		this.needsRepaint = true;
	}
	
	public void onHide() {
	}
	
	public void onPause() {
	}
	
	public void onResume() {
	}
	
	public void onStart() {
	}
	
	public void onStop() {
	}
	
	public void onShow() {
	}
	
	public final void paint(final Graphics graphics) {
		graphics.setFont(ScrollPage.font);
		this.needsRepaint = false;
		// Because the animation advances here, scrollTo does step 1 and each of the next four
		// paints does one more.
		if (this.animStep < 5) {
			this.animateScroll();
		}
		final int clipX = graphics.getClipX();
		final int clipY = graphics.getClipY();
		final int clipWidth = graphics.getClipWidth();
		final int clipHeight = graphics.getClipHeight();
		// Clips to the body below the header, then translates so content at y scrollOffset appears
		// just under the header.
		graphics.setClip(0, this.headerHeight, this.width, this.height - this.headerHeight);
		graphics.translate(0, -this.scrollOffset + this.headerHeight);
		if (ScrollPage.backgroundColor != -1) {
			graphics.setColor(ScrollPage.backgroundColor);
			// Drawn at y scrollOffset in content coordinates, which is the top of the visible
			// body. A color of -1 leaves the background unpainted.
			graphics.fillRect(0, this.scrollOffset, this.width, this.height - this.headerHeight);
		}
		this.paintContent(graphics);
		// Undoes the translate and restores the caller's clip before the header is drawn on top.
		graphics.translate(0, this.scrollOffset - this.headerHeight);
		graphics.setClip(clipX, clipY, clipWidth, clipHeight);
		this.paintHeader(graphics);
	}
	
	public final void paintHeader(final Graphics graphics) {
		if (this.content != null) {
			this.content.draw(graphics);
		}
	}
	
	public final void scrollTo(final int targetScroll) {
		// Clamped to the range 0 through headerHeight + contentHeight - height. With a header of
		// 20, content of 300 and a page of 200, the most is 120; content shorter than the page
		// clamps to 0.
		this.targetScroll = Math.max(0, Math.min(targetScroll, this.headerHeight + this.contentHeight - this.height));
		this.animStep = 0;
		this.animateScroll();
	}
	
	public void pageDown() {
		// Scrolls only while the content below targetScroll is taller than the visible body.
		if (this.contentHeight - this.targetScroll > this.height - this.headerHeight) {
			this.scrollTo(this.targetScroll + ScrollPage.pageStep);
		}
	}
	
	public void pageUp() {
		if (this.targetScroll > 0) {
			this.scrollTo(this.targetScroll - ScrollPage.pageStep);
		}
	}
	
	/**
	 * Only UP and DOWN are handled; every other code returns false.
	 */
	public boolean handleKey(final int keyCode) {
		if (keyCode == Canvas.UP) {
			this.pageUp();
			return true;
		}
		if (keyCode == Canvas.DOWN) {
			this.pageDown();
			return true;
		}
		return false;
	}
}
