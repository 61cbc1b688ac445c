/*
 * Holds an image, null until assigned, with a long counter and its creation time in epoch
 * milliseconds.
 */
package text;

import javax.microedition.lcdui.Image;

public final class IconCache {
    public Image icon = null;
    public long elapsed = 0L;
    public long createdAt = System.currentTimeMillis();
}
