/*
 * Stand-in for the game's screen refresher: it repaints the game's canvas (the game is the host
 * and is not rebuilt).
 */
package task;

import host.ScreenRefresher;

public final class Refresher extends ScreenRefresher {

    public void refresh() {
        repaintScreen();
    }
}
