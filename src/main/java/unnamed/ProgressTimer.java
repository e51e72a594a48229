/*
 * Counts progress from 0 past total, one unit per tick, and reports the percent to onProgress.
 * Subclasses decide what onProgress does, and something outside this class must call tick.
 */
package unnamed;

public abstract class ProgressTimer
{
	public Component view;
	public boolean running;
	public boolean repeat;
	public int progress;
	public int total;
	public Finishable listener;
	
	public ProgressTimer(final Component view, final int total) {
		this.view = view;
		this.total = total;
	}
	
	public final void restart() {
		this.progress = 0;
		this.running = true;
	}
	
	public final void stop() {
		this.running = false;
	}
	
	public final int percent() {
		// total must not be zero. Integer math rounds down: progress 1 of total 3 gives 33.
		return 100 * this.progress / this.total;
	}
	
	public abstract void onProgress(final int percent);
	
	public final void tick() {
		// With total 4, ticks report 0, 25, 50, 75 and 100. The sixth tick finishes: it calls
		// listener and then, if repeat is set, restarts and reports 0. The next tick reports 0
		// again before progress moves.
		if (this.progress > this.total) {
			this.running = false;
			if (this.listener != null) {
				this.listener.finish();
			}
			if (this.repeat) {
				this.restart();
				this.onProgress(this.percent());
			}
		}
		else {
			this.onProgress(this.percent());
			++this.progress;
		}
	}
}
