/*
 * Repeating ProgressTimer that calls activate() on its view every tick.
 */
package unnamed;

public final class ActionButton extends ProgressTimer {
	public ActionButton(Component view, int ms) {
		super(view, ms);
		repeat = true;
	}

	public final void onProgress(int time) {
		view.activate();
	}
}
