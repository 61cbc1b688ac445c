/*
 * Mutable holder for an image, a running time total and a millisecond timestamp taken at
 * construction.
 */
package task;

import javax.microedition.lcdui.Image;

public final class TaskAssets {

    public Image icon = null;
    public long totalTime = 0L;
    public long timeFrame = System.currentTimeMillis();
}
