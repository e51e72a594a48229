/*
 * A ProgressTimer that moves its view in a straight line from the start point to the end point as
 * percent runs to 100.
 */
package unnamed;

public final class PositionAnimation extends ProgressTimer {

    public int startX;
	public int startY;
	public int endX;
    public int endY;

    public PositionAnimation(Component view, int curveType, int startX, int startY, int endX, int endY) {
        super(view, curveType);
        this.endX = endX;
        this.endY = endY;
        this.startX = startX;
        this.startY = startY;
    }

    public final void onProgress(int percent) {
        // Integer division truncates toward zero. For example, from 320 to 225 at 50 percent gives
        // 320 + (-4750 / 100) = 320 - 47 = 273.
        int curX = this.startX + ((percent * (this.endX - this.startX)) / 100);
        int curY = this.startY + ((percent * (this.endY - this.startY)) / 100);
        this.view.setPosition(curX, curY);
    }

}
