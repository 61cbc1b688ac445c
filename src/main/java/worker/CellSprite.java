/*
 * Draws the cached image for imageId, bottom-centred on a grid cell's pixel position, only while
 * Screen.ready is false.
 */
package worker;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CellSprite {

    public int imageId;
    private int x;
    private int y;

    /**
     * Column 2, row 1 gives x = 2*24+12 = 60 and y = 1*24+24+3 = 51.
     */
    public CellSprite(int column, int row) {
        x = column * 24 + 12;
        y = row * 24 + 24 + 3;
    }

    // Looks up the cached image keyed by imageId.
    private Object loadImage() {
        return ImageCache.get(String.valueOf(imageId));
    }

    public final void paint(Graphics graphics) {
        if (!Screen.ready) {
            // Nothing is drawn if the cache has no entry for imageId.
            if (loadImage() != null) {
                graphics.drawImage((Image) loadImage(), x, y, Graphics.HCENTER | Graphics.BOTTOM);
                return;
            }
        }
    }
}
