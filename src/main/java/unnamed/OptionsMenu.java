/*
 * A page host that starts on the splash page, paints a background, the current page and a footer,
 * and owns a three-entry options menu. toggleMenu slides the menu between y 320 and 225 with a
 * PositionAnimation registered in ScreenManager; finish clears menuAnim when this object is called
 * back as listener. While the menu is open or sliding, paintPage draws it over the page with the
 * global FocusManager swapped for the menu's own. UP and DOWN move the menu selection, and
 * activate runs the chosen entry.
 */
package unnamed;

import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class OptionsMenu extends BaseTask implements Finishable {

    /**
     * While true, only the credits image is painted, in place of the page, background and footer.
     */
    public boolean showCredits = false;
    public Component body = null;
    public boolean menuOpen = false;
    private Component[] menuItems = null;
    private int selected = 0;
    private LayoutContainer menu = null;
    private ScreenManager screens = null;
    /**
     * Holds the most recent slide until finish clears it; the menu is painted while it is set,
     * even when closing.
     */
    private PositionAnimation menuAnim = null;
    private final FocusManager menuView = new FocusManager(null);

    public OptionsMenu() {
        this.topBarHeight = 0;
        this.bottomBarHeight = 29;
        this.screens = ScreenManager.getInstance();
        this.buildMenu();
    }

    private void buildMenu() {
        // Only the three entries go in this array, not the spacer, so selection wraps over indexes
        // 0 to 2.
        this.menuItems = new Component[3];
        this.menu = new LayoutContainer();
        this.menu.styleName = "options";

        OptionItem infoItem = new OptionItem("Info e Costi");
        this.menuItems[0] = infoItem;
        this.menu.addChild(infoItem);

        OptionItem creditsItem = new OptionItem("Credits");
        this.menuItems[1] = creditsItem;
        this.menu.addChild(creditsItem);

        OptionItem closeItem = new OptionItem("Chiudi");
        this.menuItems[2] = closeItem;
        this.menu.addChild(closeItem);

        Component bottomSpacer = new Spacer(20, 20);
        this.menu.addChild(bottomSpacer);

        this.menu.setMaxSize(120, 320);
        // The entries are placed from the menu's own top, so they are judged in a view of the menu.
        this.menuView.viewW = 120;
        this.menuView.viewH = 320;
        // Starts at y 320, the closed position that the opening slide begins from.
        this.menu.setPosition(0, 320);
        // Matches the initial selected index 0.
        this.menuItems[0].setFocused(true);
    }

    /**
     * Returns false for splash, video and update pages, and true for every other page.
     */
    public final boolean shouldStore(ScrollPage page) {
        return !(page instanceof SplashScreen
                || page instanceof BufferedVideoScreen
                || page instanceof UpdateScreen);
    }

    public final void toggleMenu() {
        this.menuOpen = !this.menuOpen;
        MainCanvas.instance.repaintAll = true;

        // Opening slides the menu from y 320 up to 225, and closing reverses it; x stays 0 and the
        // curve type is 4.
        if (this.menuOpen)
            this.menuAnim = new PositionAnimation(this.menu, 4, 0, 320, 0, 225);
        else
            this.menuAnim = new PositionAnimation(this.menu, 4, 0, 225, 0, 320);

        // Makes finish run for this slide so menuAnim is cleared.
        this.menuAnim.listener = this;
        ScreenManager.getInstance().add(this.menuAnim);
    }

	public final void paintForeground(Graphics g) {
        if (!this.showCredits)
            ImageCache2.getInstance().drawImage(g, "footer", 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public final void paintBackground(Graphics g) {
        if (body != null)
        	body.draw(g);
    }

    /**
     * While a slide exists, marks the current screen dirty so it keeps repainting. It then
     * advances every registered timer and sets the Nokia lights to level 100 on each call.
     */
    public final void onEnd() {
        super.onEnd();
        if (this.menuAnim != null)
            MainCanvas.instance.currentScreen.markDirty();
        this.screens.update();
        DeviceControl.setLights(0, 100);
    }

    public final boolean popPage() {
        // Closes an open menu before the page is popped.
        if (this.menuOpen)
            this.toggleMenu();
        return super.popPage();
    }

    public final void paintPage(Graphics g, ScrollPage page) {
        if (this.showCredits) {
            ImageCache2.getInstance().drawImage(g, "credits", 0, 0, Graphics.TOP | Graphics.LEFT);
            return;
        }
        ImageCache2.getInstance().drawImage(g, "bg", 0, 0, Graphics.TOP | Graphics.LEFT);
        super.paintPage(g, page);
        if (this.menuOpen || this.menuAnim != null) {
            // Menu entries are judged for focus through the global FocusManager, so it is swapped
            // for menuView while the menu draws and the page's manager is put back afterwards.
            FocusManager pageView = FocusManager.instance;
            FocusManager.instance = this.menuView;
            this.menu.draw(g);
            FocusManager.instance = pageView;
        }
    }

    public final void onStart() {
        // The splash page is always the first page shown.
        this.current = new SplashScreen();
        this.current.onPause();
        ((OptionsScreen) this.current).active = true;
    }

    public final void onKey(int keyCode) {
        if (keyCode == Canvas.UP)
            this.moveSelection(-1);
        else if (keyCode == Canvas.DOWN)
            this.moveSelection(1);
    }

    private void moveSelection(int direction) {
        // For example, UP from entry 0 gives (0 - 1 + 3) % 3 = 2.
        int nextIndex = (this.selected + direction + this.menuItems.length) % this.menuItems.length;
        this.menuItems[this.selected].setFocused(false);
        this.menuItems[nextIndex].setFocused(true);
        this.selected = nextIndex;
    }

    public final void activate() {
        // Entry 0 closes the menu and shows the cost popup for 4000 ms, entry 1 closes the menu
        // and turns on the credits image, and entry 2 exits the app.
        switch (this.selected) {
            case 0:
                this.toggleMenu();
                MainCanvas.instance.showPopup(ConfigLoader.costInfo, 4000);
                break;
            case 1:
                this.toggleMenu();
                this.showCredits = true;
                break;
            case 2:
                MainCanvas.instance.app.exit();
                break;
            case 3:
                this.toggleMenu();
                this.current.gotoPage(new DebugLog());
        }
    }

    public final void finish() {
        this.menuAnim = null;
    }
}
