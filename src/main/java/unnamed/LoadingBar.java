/*
 * A 50 by 15 animated bar that grows in 25 steps and then starts over. activate drives it, and the
 * timer created here is registered with ScreenManager and stopped together with the bar.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LoadingBar extends Component
{
	public int barWidth;
	public int steps;
	public int step;
	public int frameCounter;
	public ProgressTimer timer;
	
	public LoadingBar() {
		this.barWidth = 50;
		this.steps = 25;
		this.setSize(this.barWidth, 15);
		this.timer = new ActionButton(this, 1000);
		ScreenManager.getInstance().add(this.timer);
	}
	
	public final void stop() {
		super.stop();
		this.timer.stop();
	}
	
	public final void paint(final Graphics graphics) {
		// The width grows with step: at step 10 it is 50 * 10 / 25 = 20 px, and at most 48 px at
		// step 24.
		final int n = this.barWidth * this.step / this.steps;
		graphics.setColor(0xFF00);
		Sprites.fillGradientRect(graphics, 0xFF00, 0x3300, 0, 5, n, 5);
	}
	
	public final void activate() {
		++this.frameCounter;
		// The step advances on every second call, so a full cycle takes 50 calls.
		if (this.frameCounter > 1) {
			this.frameCounter = 0;
			this.step = (this.step + 1) % this.steps;
			this.repaint();
		}
	}
}
