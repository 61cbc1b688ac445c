/*
 * Mutable holder pairing a duration with its creation timestamp and an optional image.
 */
package app.constants;

import javax.microedition.lcdui.Image;

public final class Timer {

    public Timer(){};

    public long duration = 0L;

    /**
    Момент создания (в миллисекундах).
    */
    public long createdAt = System.currentTimeMillis();

    /**
     * Stays null until a caller assigns one.
     */
    public Image image = null;
}
