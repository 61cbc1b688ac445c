/*
 * Holds an image, null until assigned, and elapsed-time fields.
 */
package app.trade2;

import javax.microedition.lcdui.Image;

public final class Resource {
    public Image loadedImage = null;
    public long elapsed = 0L;
    /**
     * Set once, in milliseconds, when the object is created.
     */
    public long startTime = System.currentTimeMillis();
}
