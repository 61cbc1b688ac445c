/*
 * Stand-in for the game's screen refresher (the game is the host and is not rebuilt): it
 * repaints the game's canvas.
 */
package app.trade2;

import app.ScreenManager;
import lib.Canvas;

public final class Updater {

    public void update() {
        if (ScreenManager.mainScreen instanceof Canvas) {
            ((Canvas) ScreenManager.mainScreen).repaint();
        }
    }
}
