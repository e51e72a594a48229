/*
 * Full-screen canvas that drives the app. A thread started in the constructor runs a frame about
 * every 60 ms: it applies the last key press, ticks the layout task and the current screen,
 * repaints what is dirty, and advances the banner overlay, the page slide and the popup timer.
 * Screens are painted between a top bar and a bottom bar, through an off-screen buffer when
 * useBuffer is set. Build the canvas with create() so that instance is set.
 */
package unnamed;

import it.mobilesoft.mobinews.app.MobileApp;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainCanvas extends
		Canvas implements Runnable {
	public static int overlayColor = 0xA00000;
	public static int textColor = 0;
	public static Font font;
	private String[] popupLines;
	private int popupTimeout;
	public int screenPadX, screenPadY;
	/**
	 * forward() sets pendingScreen and back() installs it, so back() needs a prior forward().
	 */
	public ScrollPage currentScreen, pendingScreen;
	private boolean layoutDirty;
	public boolean repaintAll;
	public boolean bottomBarDirty;
	/**
	 * Overlay phase counter: below 24 the overlay stays fully shown, from 24 to 30 it slides down,
	 * and past 30 it is dropped.
	 */
	private int slideStep;
	private Image overlayImage;
	private boolean transitionStarted;
	public static BaseTask layout;
	public MobileApp app;
	private Thread loopThread;
	/**
	 * pendingKey 0 means no key; keyDelay set to 2 lets processKey act on the very next frame.
	 */
	private int keyDelay, pendingKey;
	public static int screenWidth, screenHeight;
	public static MainCanvas instance;
	public static boolean useBuffer;
	private Image frameBuffer, previousFrame;
	private int slideFrame;
	public boolean slideRight;
	public boolean restoreOnBack;
	public String title;
	public static TextRenderer titleFont, bodyFont;

	static {
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		layout = null;
		screenWidth = 0;
		screenHeight = 0;
		instance = null;
		useBuffer = true;

		titleFont = FontWrapper.create(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		bodyFont = FontWrapper.create(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}

	private MainCanvas(MobileApp app) {
		popupLines = null;
		popupTimeout = 0;
		screenPadX = 12;
		screenPadY = 12;
		currentScreen = null;
		pendingScreen = null;
		layoutDirty = false;
		repaintAll = true;
		bottomBarDirty = false;
		slideStep = 30;
		overlayImage = null;
		transitionStarted = false;
		loopThread = null;
		keyDelay = 0;
		pendingKey = -1;
		slideFrame = 5;
		restoreOnBack = true;
		title = null;
		setFullScreenMode(true);
		screenWidth = DeviceInfo.width <= 0 ? getWidth() : DeviceInfo.width;
		screenHeight = DeviceInfo.height <= 0 ? getHeight() : DeviceInfo.height;
		ScrollPage.setFont(font);
		this.app = app;
		// app.setupLayout() runs before any layout field is read; this class never assigns layout
		// except to null.
		app.setupLayout();
		// Pages get the height between the top bar and the bottom bar.
		// pageStep is half of it; e.g. 320 - 30 - 30 = 260 gives 130.
		ScrollPage.pageStep = (screenHeight - layout.topBarHeight - layout.bottomBarHeight) / 2;
		ScrollPage.setDefaultSize(screenWidth, screenHeight - layout.topBarHeight
				- layout.bottomBarHeight);
		if (useBuffer) {
			frameBuffer = Image.createImage(screenWidth, screenHeight);
			previousFrame = Image.createImage(screenWidth, screenHeight);
		}
		layout.onStart();
		currentScreen = layout.current;
		currentScreen.onStart();
		loopThread = new Thread(this);
		loopThread.start();
	}

	public static MainCanvas create(MobileApp midlet) {
		return instance = new MainCanvas(midlet);
	}

	/**
	 * Only records the key, and only while the current screen is selected; run() applies it on its
	 * next frame.
	 */
	public final void keyPressed(int keyCode) {
		keyDelay = 2;
		if (currentScreen != null && currentScreen.selected)
			if (keyCode == '2')
				pendingKey = UP;
			else if (keyCode == '8')
				pendingKey = DOWN;
			else if (keyCode == '4')
				pendingKey = LEFT;
			else if (keyCode == '6')
				pendingKey = RIGHT;
			else if (keyCode == '5')
				pendingKey = FIRE;
			else {
				// Other keys go through game actions; when none maps, or for # and *, the raw code
				// is kept so isLeftKey and isRightKey can match it.
				pendingKey = getGameAction(keyCode);
				if (pendingKey == 0 || keyCode == '#' || keyCode == '*')
					pendingKey = keyCode;
			}
	}

	private static boolean isLeftKey(int keyCode) {
		return keyCode == -21 || keyCode == -6 || keyCode == KEY_POUND;
	}

	private static boolean isRightKey(int keyCode) {
		return keyCode == -22 || keyCode == -7 || keyCode == KEY_STAR
				|| keyCode == 0xE002;
	}

	private void processKey() {
		// Without a popup, the screen's handleKey goes first unless an overlay shows. An unhandled
		// key then triggers onShow for FIRE, resetPages for a right key, or onHide for a left key
		// when the screen has a title.
		if (pendingKey != 0 && keyDelay++ >= 2) {
			keyDelay = 0;
			// While a popup shows, only FIRE or a left key closes it; other keys are dropped.
			if (popupLines != null) {
				if (pendingKey == FIRE || isLeftKey(pendingKey)) {
					popupLines = null;
					repaintAll = true;
				}
			} else if (currentScreen != null)
				if (overlayImage == null && currentScreen.handleKey(pendingKey))
					currentScreen.needsRepaint = true;
				else if (BaseTask.isSkippable())
					repaintAll = true;
				else if (overlayImage == null)
					if (pendingKey == FIRE)
						currentScreen.onShow();
					else if (isRightKey(pendingKey))
						ScrollPage.resetPages();
					else if (currentScreen.title != null
							&& isLeftKey(pendingKey))
						currentScreen.onHide();
		}
		// Cleared on every call, so a key is never applied twice.
		pendingKey = 0;
	}

	public final void paint(Graphics g) {
		repaintAll = false;
		g.setFont(font);
		// Page content is drawn below the top bar; the shift is undone before the bars are drawn.
		g.translate(0, layout.topBarHeight);
		if (!useBuffer) {
			if (ScrollPage.backgroundColor != -1) {
				g.setColor(ScrollPage.backgroundColor);
				g.fillRect(0, 0, currentScreen.width, currentScreen.height);
			}
			currentScreen.paint(g);
		} else {
			// The buffer is re-rendered only when the page changed; otherwise the last image is
			// reused.
			if (currentScreen.needsRepaint) {
				Graphics pageGraphics = frameBuffer.getGraphics();
				int offset = 0;
				if (ScrollPage.backgroundColor != -1) {
					pageGraphics.setColor(ScrollPage.backgroundColor);
					pageGraphics.fillRect(0, 0, screenWidth, screenHeight);
				}
				if (BaseTask.needsBanner()) {
					// offset is the value drawImage returns; it pushes the page down and places
					// the lower line.
					offset = ImageCache2.getInstance().drawImage(pageGraphics,
							layout.bannerName, screenWidth / 2, 0,
							Graphics.TOP | Graphics.HCENTER);
					pageGraphics.setColor(0x7373A6);
					pageGraphics.drawLine(0, 0, screenWidth, 0);
					pageGraphics.drawLine(0, offset - 1, screenWidth, offset
							- 1);
				}
				pageGraphics.translate(0, offset);
				layout.paintPage(pageGraphics, currentScreen);
				pageGraphics.translate(0, -offset);
			}
			int xShift = 0;
			// With width 240 and slideFrame 2, a right slide gives xShift 96 and any other slide
			// gives 144. A right slide brings the new frame in from the left and any other from
			// the right, while the old frame leaves the opposite way.
			if (slideFrame < 5) {
				slideFrame++;
				repaintAll = true;
				if (slideRight)
					xShift = (screenWidth * slideFrame) / 5;
				else
					xShift = (screenWidth * (5 - slideFrame)) / 5;
			} else
				slideRight = false;
			g.translate(xShift, 0);
			g.drawImage(frameBuffer, 0, 0, Graphics.TOP
					| (slideRight ? Graphics.RIGHT : Graphics.LEFT));
			if (slideFrame < 5 && previousFrame != null)
				g.drawImage(previousFrame, 0, 0, Graphics.TOP
						| (slideRight ? Graphics.LEFT : Graphics.RIGHT));
			g.translate(-xShift, 0);
		}
		if (overlayImage != null)
			drawOverlay(g, screenWidth, screenHeight - layout.topBarHeight
					- layout.bottomBarHeight);
		g.translate(0, -layout.topBarHeight);
		g.setClip(0, 0, screenWidth, layout.topBarHeight);
		layout.paintBackground(g);
		g.setClip(0, 0, screenWidth, screenHeight);
		drawBottomBar(g);
		if (popupLines != null)
			drawPopup(g);
	}

	/**
	 * Draws in a space starting at screenHeight - layout.bottomBarHeight and clipped to it, then restores
	 * the full-screen translation and clip.
	 */
	private void drawBottomBar(Graphics g) {
		bottomBarDirty = false;
		g.translate(0, screenHeight - layout.bottomBarHeight);
		g.setClip(0, 0, screenWidth, layout.bottomBarHeight);
		layout.paintForeground(g);
		drawButtons(g);
		g.translate(0, layout.bottomBarHeight - screenHeight);
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	private void drawPopup(Graphics g) {
		// The box fits the lines plus screenPadX above and below and is centred; e.g. 3 lines of
		// 15 px give 69 px and popupY 125 on a 320 px screen.
		int popupHeight = popupLines.length * ScrollPage.lineHeight + 2
				* screenPadX;
		int popupY = (screenHeight - popupHeight) / 2;
		g.setColor(0xffffff);
		g.fillRoundRect(screenPadY, popupY, screenWidth - 2 * screenPadY,
				screenHeight - 2 * popupY, 6, 6);
		g.setColor(0);
		g.drawRoundRect(screenPadY, popupY, screenWidth - 2 * screenPadY,
				screenHeight - 2 * popupY, 6, 6);
		for (int i = 0; i < popupLines.length; i++)
			bodyFont.drawText(g, popupLines[i], screenWidth / 2, screenPadX
					+ popupY + i * ScrollPage.lineHeight, Graphics.TOP
					| Graphics.HCENTER);
	}

	private boolean isSliding() {
		return slideStep <= 30 && slideStep >= 24;
	}

	private void drawOverlay(Graphics g, int width, int height) {
		int top = 0;
		// Before 24 the overlay covers the page; each later step lowers it by a sixth, e.g. height
		// 260 at step 27 gives top 130.
		if (slideStep >= 24)
			top = (height * (slideStep - 24)) / 6;
		g.setColor(overlayColor);
		g.fillRect(0, top, width, height);
		g.drawImage(overlayImage, width / 2, height + top, Graphics.BOTTOM
				| Graphics.HCENTER);
	}

	private void drawButtons(Graphics g) {
		g.setFont(font);
		g.setColor(textColor);
		if (title != null) {
			g.drawString(title, screenWidth / 2, layout.bottomBarHeight - 1,
					Graphics.BOTTOM | Graphics.HCENTER);
			return;
		}
		if (popupLines == null) {
			String leftText = null;
			if (layout.hasPages())
				leftText = "Indietro";
			else
				leftText = "Esci";
			// The Indietro or Esci label sits at the right edge; the other label sits at the left.
			titleFont.drawText(g, leftText, screenWidth - 6, layout.bottomBarHeight - 3,
					Graphics.BOTTOM | Graphics.RIGHT);
		}
		String rightText = null;
		// The left-edge label is OK for a popup, otherwise the selected screen's title, otherwise
		// the last banner name.
		if (popupLines != null)
			rightText = "OK";
		else if (currentScreen.selected)
			rightText = currentScreen.title;
		if (rightText == null)
			rightText = BaseTask.lastBanner;
		if (rightText != null)
			titleFont.drawText(g, rightText, 6, layout.bottomBarHeight - 3, Graphics.BOTTOM
					| Graphics.LEFT);
	}

	public final void run() {
		while (true)
			try {
				long frameStart = System.currentTimeMillis();
				processKey();
				layout.onEnd();
				currentScreen.onStop();
				// A full repaint includes the bars; otherwise only the area below the top bar is
				// redrawn. With neither flag set, only a dirty bottom bar is redrawn.
				if (currentScreen.needsRepaint || repaintAll) {
					if (repaintAll)
						repaint(0, 0, screenWidth, screenHeight);
					else
						repaint(0, layout.topBarHeight, screenWidth, screenHeight
								- layout.topBarHeight);
					// serviceRepaints() blocks until paint() returns, so the frame is drawn before
					// the timers below advance.
					serviceRepaints();
				} else if (bottomBarDirty)
					repaint(0, screenHeight - layout.bottomBarHeight, screenWidth,
							layout.bottomBarHeight);
				if (overlayImage != null) {
					if (isSliding())
						repaintAll = true;
					// The step counts up to 24 on its own, then holds there until startSlide sets
					// transitionStarted.
					if (slideStep < 24 || transitionStarted) {
						slideStep++;
						if (slideStep > 30)
							overlayImage = null;
					}
				}
				if (layoutDirty) {
					// Set by pushScreen so the layout thread starts from the loop thread.
					layout.startThread();
					layoutDirty = false;
				}
				if (popupTimeout > 0) {
					// Each frame counts as 60 ms; e.g. 5000 ms closes the popup after 84 frames.
					popupTimeout -= 60;
					if (popupTimeout <= 0) {
						popupLines = null;
						repaintAll = true;
					}
				}
				long frameTime = System.currentTimeMillis() - frameStart;
				// Waits out the rest of the 60 ms frame; slower frames only yield.
				if (frameTime < 60L) {
					synchronized (this) {
						wait(60L - frameTime);
					}
				} else
					Thread.yield();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public final void forward() {
		pushScreen();
	}

	private void pushScreen() {
		startSlide(true);
		pendingScreen = layout.nextPage();
		if (BaseTask.isBannerEnabled())
			loadOverlay(BaseTask.bannerFor(pendingScreen.label));
		layoutDirty = true;
	}

	private void loadOverlay(String imageName) {
		overlayImage = ImageCache2.getInstance().getImage(imageName);
		// A missing image leaves no overlay; a found one restarts at step 0 and is not yet
		// started.
		if (overlayImage != null) {
			transitionStarted = false;
			slideStep = 0;
			repaintAll = true;
		}
	}

	private void startSlide(boolean fast) {
		// Only an overlay that is not already leaving is affected. fast jumps straight to the
		// slide-down; otherwise any steps before 24 still play, now advancing every frame.
		if (overlayImage != null && !transitionStarted) {
			if (fast)
				slideStep = 24;
			else
				slideStep = Math.min(slideStep, 24);
			transitionStarted = true;
		}
	}

	public final void back() {
		if (BaseTask.isBannerEnabled())
			startSlide(false);
		currentScreen = pendingScreen;
		currentScreen.onStart();
		currentScreen.needsRepaint = true;
		// A false restoreOnBack skips one snapshot, then is reset to true.
		if (restoreOnBack)
			captureSnapshot(false);
		restoreOnBack = true;
	}

	public final void home() {
		startSlide(true);
		// The leaving screen's onResume runs before the pop; video screens release their player
		// there.
		currentScreen.onResume();
		if (layout.popPage()) {
			currentScreen = layout.current;
			currentScreen.onStart();
			captureSnapshot(true);
		} else {
			app.exit();
		}
	}

	private void captureSnapshot(boolean right) {
		if (useBuffer) {
			// Copies the current frame as the old one before the new page repaints into
			// frameBuffer; slideFrame 0 starts the slide.
			slideFrame = 0;
			previousFrame.getGraphics()
					.drawImage(frameBuffer, 0, 0, Graphics.LEFT
							| Graphics.TOP);
			if (right)
				slideRight = true;
		}
	}

	public final void showPopup(String text, int duration) {
		// The wrap width matches the box width that drawPopup uses; duration is in ms and run()
		// counts it down.
		popupLines = TextUtils.wrapText(text, bodyFont, screenWidth - 2
				* screenPadY);
		repaintAll = true;
		popupTimeout = duration;
	}
}
