/*
 * Stand-in for the game's screen refresher (the game is the host and is not rebuilt): it
 * repaints the game's canvas.
 */
package host;

import app.ScreenManager;
import lib.Canvas;

public class ScreenRefresher {

    public void repaintScreen() {
        if (ScreenManager.mainScreen instanceof Canvas) {
            ((Canvas) ScreenManager.mainScreen).repaint();
        }
    }
}
