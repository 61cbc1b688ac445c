/*
 * Stand-in for the game's screen refresher: it repaints the game's canvas (the game is the host
 * and is not rebuilt).
 */
package trade;

import host.ScreenRefresher;

public final class Observer extends ScreenRefresher {

    public void notifyChanged() {
        repaintScreen();
    }
}
