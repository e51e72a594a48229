/*
 * A scrolling page whose content lives in a lazily created LayoutContainer. add only collects
 * components. build lays the container out to the page size, creates or resets a FocusManager
 * rooted at it, makes that manager the global one and sets its view to the visible window at the
 * current scroll offset. The view is refreshed after scrolling and after any relayout in
 * paintContent, and the container's change callbacks mark the page dirty.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TextPage extends ScrollPage {

    public LayoutContainer screen = null;
    public FocusManager controller = null;
    /**
     * Static, so every TextPage shares one style name; build applies it to the container.
     */
    public static String styleName = "textPage";
    public boolean built = false;

    public TextPage() {

    }

	/**
	 * On a rebuild, the existing controller is kept and only its focus is cleared. requestFocus
	 * comes after the view is set, so it sees the current visible window.
	 */
	public final void build() {
        this.ensureScreen();
        this.screen.styleName = styleName;
        this.built = true;
        if (this.controller == null) {
            this.controller = new FocusManager(this);
            this.controller.root = this.screen;
        } else {
            this.controller.clearFocus();
        }

        FocusManager.instance = this.controller;

        this.screen.setMaxSize(this.width, this.height);
        this.contentHeight = this.screen.getHeight();
        
        this.updateController();
        this.controller.requestFocus();
    }

    public void onPause() {
        // Builds once, and only if something has been added.
        if (this.screen != null && !this.built) {
            this.build();
        }
    }

    public final void ensureScreen() {
        if (this.screen == null) {
            // The anonymous container forwards content and layout changes to the page's markDirty
            // so the page repaints.
            this.screen = new LayoutContainer() {
                public final TextPage page;
                {
                    page = TextPage.this;
                }

                public final void onContentChanged() {
                    super.onContentChanged();
                    page.markDirty();
                }

                public final void onLayoutChanged() {
                    super.onLayoutChanged();
                    page.markDirty();
                }
            };
        }
    }

    public void add(Component item) {
        this.ensureScreen();
        this.screen.addChild(item);
    }

    /**
     * The view covers the page below the header, from the scroll offset. For example, a 290-pixel
     * page with a 30-pixel header gives a 260-pixel view.
     */
    private void updateController() {
        this.controller.viewX = 0;
        this.controller.viewY = this.scrollOffset;
        this.controller.viewW = this.width;
        this.controller.viewH = this.height - this.headerHeight;
    }

    public final void animateScroll() {
        // Keeps the focus view in step with each scroll step.
        super.animateScroll();
        this.updateController();
    }

    public void paintContent(Graphics g) {
        if (this.screen == null)
            return;
        // Relayout refreshes contentHeight and the view, so scrolling and focus see the new size.
        if (!this.screen.layoutValid) {
            this.screen.layout(this.width, this.height);
            this.contentHeight = this.screen.getHeight();
            this.updateController();
        }
        this.screen.draw(g);
    }

    public boolean handleKey(int keyCode) {
        boolean result = false;
        // Keys not used for focus movement return false, as does any key before the page is built.
        if (this.controller != null
                && !(result = this.controller.moveFocus(keyCode))
                && this.controller.focused != null
                && this.controller.isVisible(this.controller.focused))
            result = isHandled();
        return result;
    }

    private static boolean isHandled() {
        return false;
    }

	public final void onStart() {
        // Restores this page's controller as the global one; it is null if the page was never
        // built.
        FocusManager.instance = this.controller;
    }
}
