/*
 * Draws one grid cell's image, looked up in a shared cache by its numeric id, centred horizontally
 * with its bottom edge on the cell's anchor point.
 */
package app.text;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ======== 셀 ========
public final class CellPainter {
    public int imageId;
    private int x;
    private int y;
    
    public CellPainter(int column, int row) {
        // Columns are 24 pixels wide, so column 2 gives x = 60, that column's centre.
        this.x = column * 24 + 12;
        // Row 0 gives y = 27, the bottom anchor for the drawn image.
        this.y = row * 24 + 24 + 3;
    }
    
    public final void paint(Graphics g) {
        // Nothing is drawn while images are hidden or the cache has no entry for this id.
        if (!RenderState.imagesHidden
                && loadImage() != null)
        {
            g.drawImage((Image) loadImage(), x, y, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }
    
    private Object loadImage() {
        return ImageCache.cache.lookup(String.valueOf(imageId));
    }
}
