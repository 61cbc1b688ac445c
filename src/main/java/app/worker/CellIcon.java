/*
 * Holds an optional image and timing; lastUpdate starts at creation time in epoch milliseconds.
 */
package app.worker;

import javax.microedition.lcdui.Image;

public final class CellIcon {
    public Image image = null;
    public long startTime = 0L;
    public long lastUpdate = System.currentTimeMillis();
}
