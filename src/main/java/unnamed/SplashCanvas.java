/*
 * Plain loading screen that hands control back to the midlet after a short pause. A background
 * thread waits about 600 ms and then calls onSplashDone, while paint shows "Loading..." centred on
 * white.
 */
package unnamed;

import it.mobilesoft.mobinews.app.MobileApp;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SplashCanvas extends Canvas implements Runnable {
    private final MobileApp splashMidlet;
    public static int screenWidth;
    public static int screenHeight;

    public SplashCanvas(MobileApp midlet) {
        this.splashMidlet = midlet;
        setFullScreenMode(true);
        // The thread starts in the constructor, so the timer runs whether or not the canvas has
        // been painted yet.
        new Thread(this).start();
    }

    public final void run() {
        // wait needs this object's monitor, and an interrupt only ends the pause early, since the
        // exception is ignored.
        synchronized(this) {
            try {
                wait(600L);
            } catch(Exception e) {
            }
        }
        splashMidlet.onSplashDone();
    }

    public final void paint(Graphics g) {
        // Each paint stores the canvas size in static fields that any class can read.
        screenWidth = getWidth();
        screenHeight = getHeight();
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0);
        g.drawString("Loading...", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
    }
}
