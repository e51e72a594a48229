/*
 * Full-screen disclaimer page that scrolls a text screen and waits for the user to accept or
 * refuse. The choice goes back to the midlet through acceptDisclaimer or rejectDisclaimer.
 */
package unnamed;

import it.mobilesoft.mobinews.app.MobileApp;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DisclaimerCanvas extends Canvas {
    private final MobileApp midlet;
    private ScrollPage page;
    public static String disclaimerText=null;
    private boolean disclaimerAccepted = false;

    /**
     * The Page font and default size are set before the TextScreen is created.
     */
    public DisclaimerCanvas(MobileApp midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        // The font and default size are static on ScrollPage, so they must be set before the page
        // below is built.
        ScrollPage.setFont(MainCanvas.font);
        ScrollPage.setDefaultSize(this.getWidth(), this.getHeight());
        page=new TextScreen(null,disclaimerText + " -NL- -NL- Accetti ? -NL- -NL- Premi \"#\" per accettare, premi \"*\" per rifiutare.");
        page.onPause();
    }
    public final void paint(Graphics g) {

        page.paint(g);
    }

    public final void keyPressed(int key) {

        // After acceptance, every key is ignored and no more repaints are asked for, so a repeated
        // '#' cannot call acceptDisclaimer twice.
        if(!disclaimerAccepted) {
            int c = getGameAction(key);
            // Keys 2 and 8 are forced to UP and DOWN whatever game action the device gives them,
            // so scrolling works the same on every keypad.
            if (key==Canvas.KEY_NUM2){
                c= Canvas.UP;
            }else if(key== Canvas.KEY_NUM8){
                c= Canvas.DOWN;
            }

             if (c == Canvas.DOWN) {
                page.pageDown();
            } else if (c == Canvas.UP) {
                page.pageUp();
            } else if (key == Canvas.KEY_POUND) {
                disclaimerAccepted=true;
                midlet.acceptDisclaimer();
            }else if (key == Canvas.KEY_STAR)  {
                midlet.rejectDisclaimer();
            }
            repaint();
        }
    }
}
