/*
 * A shared list of running ProgressTimers. add restarts a timer and registers it, and each update
 * call ticks every running timer and drops the ones that have stopped.
 */
package unnamed;

import java.util.Vector;

public final class ScreenManager {

    public Vector timers = null;
    public static ScreenManager instance = null;

    public ScreenManager() {
        this.timers = new Vector();
    }

    public static ScreenManager getInstance() {
        if (instance == null)
            instance = new ScreenManager();
        return instance;
    }

    public final void add(ProgressTimer timer) {
        this.timers.addElement(timer);
        timer.restart();
    }

    public final void update() {
        try {
            // Walks backwards, so removing an element does not skip the next one.
            for (int i = this.timers.size() - 1; i >= 0; i--) {
                ProgressTimer timer = (ProgressTimer) this.timers.elementAt(i);
                if (timer.running)
                    timer.tick();
                // A timer that stops during its own tick is removed in the same pass.
                if (!timer.running)
                    this.timers.removeElementAt(i);
            }
        } catch (Exception ex) {
            // An exception ends the pass early; the untouched timers wait for the next update.
            ex.printStackTrace();
        }
    }

}
