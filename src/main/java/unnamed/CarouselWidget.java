/*
 * A horizontal carousel of category images: five pages 85 pixels apart around the selected one,
 * with a green box and the category title at the centre. rotate only sets a target offset. Each
 * following paint advances one easing step and marks the current screen dirty to get the next
 * frame. On the last step, selected moves to the new index and the offset snaps back to the
 * centre, so the picture ends where it began.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CarouselWidget extends Component {

    public ItemGroup[] categories = null;
    public ImageItem[] pages = null;
    private int selected = 0;
    public ItemGroup selectedCategory = null;
    private int targetIndex = 0;
    /**
     * animStep equal to animSteps means no animation is running; offsetX is the x of the selected
     * page.
     */
    public int animSteps = 6;
    public int animStep = this.animSteps;
    public int targetX = 0;
    public int offsetX = 0;

    public CarouselWidget(ItemGroup[] categories) {
        this.setSize(240, 75);
        this.categories = categories;
        this.pages = new ImageItem[categories.length];

        for (int i = 0; i < categories.length; i++) {
            this.pages[i] = ImageCache.getInstance().loadImage(this.categories[i].image);
            this.pages[i].setMaxSize(320, 240);
        }

        this.selectedCategory = categories[0];
        // centerX on the 240-pixel width is 120 - 36 = 84.
        this.offsetX = this.centerX();
    }

    public final void paint(Graphics g) {
        int cx = this.centerX();
        g.setColor(0xFF00);
        g.fillRect(cx - 2, -2, 77, 45);
        TextUtils.drawText(g, this.selectedCategory.title, Styles.darkGreenImage, 0xFF00, cx + 36, 49, Graphics.TOP | Graphics.HCENTER);

        // Wraps indexes in both directions. For example, with 3 categories and selected 0, i = -2
        // gives (0 - 2 + 3) % 3 = 1.
        for (int i = -2; i <= 2; i++) {
            this.paintPage(g, (this.selected + i + this.categories.length) % this.categories.length, i * 85 + this.offsetX, 0);
        }

        // The animation is driven by painting alone; without markDirty no further paint would come
        // and it would stall.
        if (this.animStep < this.animSteps) {
            this.stepAnim();
            MainCanvas.instance.currentScreen.markDirty();
        }
    }

    private void paintPage(Graphics g, int index, int x, int y) {
        g.translate(x, y);
        this.pages[index].draw(g);
        g.translate(-x, -y);
    }

    public final boolean rotate(int direction) {
        if (this.animStep == this.animSteps) {
            // While an animation is running, rotate returns false and changes nothing. Otherwise
            // the title switches to the new category at once, while the pages slide.
            this.targetIndex = (this.selected + direction + this.categories.length) % this.categories.length;
            this.selectedCategory = this.categories[this.targetIndex];
            // The target moves one slot against the direction: from 84, direction 1 aims at -1.
            this.startAnim(this.offsetX - direction * 85);
            return true;
        }
        return false;
    }

    private void startAnim(int newX) {
        this.targetX = newX;
        this.animStep = 0;
    }

    private void stepAnim() {
        this.animStep++;
        // Each step covers animStep/animSteps of the remaining distance. From 84 toward -1, step 1
        // gives 84 - 14 = 70, and step 2 gives 70 - 23 = 47. Step 6 covers the whole remainder.
        this.offsetX += (this.targetX - this.offsetX) * this.animStep / this.animSteps;
        if (this.animStep == this.animSteps) {
            this.selected = this.targetIndex;
            this.offsetX = this.centerX();
        }
    }

    private int centerX() {
        return (this.getWidth() / 2) - 36;
    }
}
