/*
 * Holds an optional icon image and two millisecond values; construction records the current
 * wall-clock time in started.
 */
package app.trade3;

import javax.microedition.lcdui.Image;

public final class Stamp {
    public long start;
    public long started;
    public Image icon;

    public Stamp() {
        this.icon = null;
        this.start = 0L;
        this.started = System.currentTimeMillis();
    }
}
