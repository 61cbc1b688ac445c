/*
 * Holds an Image, null at construction, plus a counter; startTime records creation time in
 * milliseconds.
 */
package settings;

import javax.microedition.lcdui.Image;

public final class CellImage {

    public Image image;
    public long counter;
    public long startTime;

    public CellImage() {
        image = null;
        counter = 0;
        startTime = System.currentTimeMillis();
    }
}
