/*
 * Stand-in for the game's screen refresher: it repaints the game's canvas (the game is the host
 * and is not rebuilt).
 */
package g;

import host.ScreenRefresher;

public final class Starter extends ScreenRefresher {

    public void start() {
        repaintScreen();
    }
}
