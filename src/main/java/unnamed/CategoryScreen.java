/*
 * A titled screen with a PageSlider above a category carousel. LEFT and RIGHT rotate the carousel,
 * slide in a page for the new category from the matching side, and retitle the screen. Other keys
 * go to the inherited handling.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class CategoryScreen extends TitledScreen {

    public CarouselWidget categories = null;
    public PageSlider slider = null;

    public CategoryScreen() {
        super(ConfigLoader.categories[0].title);
        this.slider = new PageSlider();
        this.add(this.slider);
        this.add(new Spacer(10, 8));
        this.categories = new CarouselWidget(ConfigLoader.categories);
        this.add(this.categories);
    }

    public final boolean handleKey(int keyCode) {
        // RIGHT and LEFT rotate only while no animation is running; otherwise every key goes to the
        // page.
        if (!this.isAnimating()) {
            if (keyCode == Canvas.RIGHT) {
                this.scrollCategory(1);
                return true;
            }
            if (keyCode == Canvas.LEFT) {
                this.scrollCategory(-1);
                return true;
            }
            return super.handleKey(keyCode);
        }
        return super.handleKey(keyCode);
    }

    public final void onShow() {
        // Forwards FIRE to the page currently shown.
        this.slider.dispatch(Canvas.FIRE, this);
    }

    /**
     * Any timer registered with ScreenManager counts, not only the ones this screen started.
     */
    private boolean isAnimating() {
        return ScreenManager.getInstance().timers.size() > 0;
    }

    private void scrollCategory(int direction) {
        if (this.categories.rotate(direction)) {
            ItemGroup grp = this.categories.selectedCategory;
            // LEFT gives 1, so the new page enters from the left edge; RIGHT gives 0, so it enters
            // from the right.
            int dir = (direction == -1) ? 1 : 0;
            // A home category shows the details page; any other shows a video list of its items.
            if (grp.home)
                this.slider.slideIn(new DetailsPage(), dir);
            else
                this.slider.slideIn(new VideoListPage(grp.toItems(), 0), dir);
            ((TitleItem) this.content).setText(grp.title);
        }
    }
}
