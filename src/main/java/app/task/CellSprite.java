package app.task;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CellSprite {
    private int x;
    private int counter;
    public int cellCount;

    /**
     * Cells are 24 pixels: row 1, column 2 gives x 36 (the cell's centre) and counter 75 (three
     * below its bottom).
     */
    public CellSprite(int row, int column) {
        x = row * 24 + 12;
        counter = column * 24 + 24 + 3;
    }

    private Object getCell() {
        Object image = null;
        if ((image = ImageCache.lookup(String.valueOf(cellCount))) != null)
            return image;
        return null;
    }

    public final void paint(Graphics g) {
        // Nothing is drawn while hidden or when cellCount has no cached image.
        if (!GameState.hidden && getCell() != null) {
            // anchor 33 = HCENTER | BOTTOM
            g.drawImage((Image) getCell(), x, counter, 33);
        }
    }
}
