package app.task;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CellSprite {
    private int x;
    private int y;
    public int imageId;

    /**
     * Cells are 24 pixels: column 1, row 2 gives x 36 (the cell's centre) and y 75 (three
     * below its bottom).
     */
    public CellSprite(int column, int row) {
        x = column * 24 + 12;
        y = row * 24 + 24 + 3;
    }

    private Object getCell() {
        return ImageCache.lookup(String.valueOf(imageId));
    }

    public final void paint(Graphics g) {
        // Nothing is drawn while hidden or when imageId has no cached image.
        if (!GameState.hidden && getCell() != null) {
            g.drawImage((Image) getCell(), x, y, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }
}
