/*
 * Draws the image whose cache key is the decimal form of imageId, centered on one cell of a
 * 24-pixel grid.
 */
package e;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemSlot {
    public int imageId;
    private int x;
    private int y;

    public ItemSlot(int col,
            int row) {
        // Column 0 gives x = 12, the middle of a 24-pixel cell.
        x = col
                * 24 + 12;
        // Row 1 gives y = 51; the image's bottom edge sits here.
        y = row
                * 24 + 24 + 3;
    }

    private Object cachedImage() {
        return ResourceCache.instance.getImage(String.valueOf(imageId));
    }

    public final void draw(Graphics graphics) {
        // Nothing is drawn while GameScreen.suppressDraw is set or when the cache has no image for
        // this id.
        if (!GameScreen.suppressDraw
                && cachedImage()
                != null) {
            graphics.drawImage((Image) cachedImage(),
                    x,
                    y,
                    Graphics.HCENTER | Graphics.BOTTOM);
        }
    }
}
