package app.text;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ======== 셀 ========
public final class CellPainter {
    public int imageId;
    private int x;
    private int y;
    
    public CellPainter(int column, int row) {
        // Column 2 gives x 60, the middle of a 24-pixel cell.
        this.x = column * 24 + 12;
        this.y = row * 24 + 24 + 3;
    }
    
    public final void paint(Graphics g) {
        if (!RenderState.imagesHidden
                && loadImage() != null)
        {
            // Anchor 33 is HCENTER|BOTTOM, so x and y mark the image's bottom centre.
            g.drawImage((Image) loadImage(), x, y, 33);
        }
    }
    
    private Object loadImage() {
        Object image;
        if ((image = ImageCache.cache.lookup(String.valueOf(imageId))) != null)
        {
            return image;
        }
        
        return null;
    }
}
