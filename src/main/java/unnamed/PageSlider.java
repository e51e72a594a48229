/*
 * A clipped 240 by 190 container showing one page at a time. slideIn adds the next page off one
 * edge and animates both pages 240 pixels across with two PositionAnimations. When the outgoing
 * page's slide reports to finish, the old page is removed, the new one becomes current and focus
 * moves to it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class PageSlider extends LayoutContainer implements Finishable {

    public BaseScreen current = null;
    public BaseScreen pending = null;

    public PageSlider() {
        super(2);
        setSize(240, 190);
        clip = true;

        // Initialize the default view
        if (ConfigLoader.categories[0].home)
        	current = new DetailsPage();
        else
        	current = new VideoListPage(ConfigLoader.categories[0].toItems(), 0);
        addChild(current);
        current.setPosition(0,0);
    }

    public final void slideIn(BaseScreen container, int dir) {
        // Only one slide at a time: a call during a slide is ignored and its page is never shown.
        if (pending != null)
        	return;

        pending = container;
        addChild(pending);

        // dir 1 brings the new page in from the left (-240 to 0) and sends the current one right
        // to 240; any other value mirrors this.
        int offsetX = (dir == 1) ? -240 : 240;
        // Placed off screen before the animation's first tick, so it never flashes at 0.
        pending.setPosition(offsetX,0);

        int pendingX = (dir == 1) ? -240 : 240;
        ScreenManager.getInstance().add(new PositionAnimation(pending, 4, pendingX, 0, 0, 0));

        int currentX = (dir == 1) ? 240 : -240;
        PositionAnimation slide = new PositionAnimation(current, 4, 0, 0, currentX, 0);
        // Only the outgoing slide carries the listener; both slides use curve 4 over the same
        // distance.
        slide.listener = this;
        ScreenManager.getInstance().add(slide);
    }

    public final void finish() {
        removeChild(current);
        current = pending;
        pending = null;
        // Clears the old focus and searches downward for the first focusable item to focus.
        FocusManager.instance.unfocus();
        FocusManager.instance.findNext(Canvas.DOWN);
    }

    public final void dispatch(int key, ScrollPage page) {
        // Keys go only to the current page; a page still sliding in gets none.
        current.handleKey(key, page);
    }

}
