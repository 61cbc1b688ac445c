/*
 * Stand-in for the game's screen refresher: it repaints the game's canvas (the game is the host
 * and is not rebuilt).
 */
package app.trade2;

import host.ScreenRefresher;

public final class Updater extends ScreenRefresher {

    public void update() {
        repaintScreen();
    }
}
