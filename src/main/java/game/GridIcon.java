package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GridIcon {
    private int x;
    private int y;
    public int imageId;

    /**
     * Anchor sits at the cell's bottom centre: column 1, row 0 gives x 36, y 27.
     */
    public GridIcon(int column, int row) {
        this.x = (column * 24) + 12; // Center horizontally
        this.y = (row * 24) + 24 + 3; // Bottom of the cell, with offset
    }

    private Object findItem() {
        return Assets.cache.get(String.valueOf(imageId));
    }

    public final void draw(Graphics g) {
        if (!GameState.drawingDisabled && findItem() != null) {
            // Cache entries keyed by imageId must be Images, or the cast fails.
            g.drawImage((Image) findItem(), x, y, (
                            Graphics.HCENTER | Graphics.BOTTOM));
        }
    }
}
