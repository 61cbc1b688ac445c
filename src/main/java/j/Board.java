package j;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Board {

    public int imageId;
    private int x;
    private int y;

    public Board(int column, int row) {
        // x is the center of the 24-pixel column, e.g. column=2 gives 60.
        this.x = (column * 24) + 12;
        // y sits 3 pixels below the row's bottom edge, e.g. row=1 gives 51.
        this.y = (row * 24) + 24 + 3;
    }

    // Looks up the cached image keyed by this board's id
    private Object findImage() {
        return ImageCache.get(String.valueOf(imageId));
    }

    public final void draw(Graphics graphics) {
        if (!DrawState.skipImages && findImage() != null) {
            graphics.drawImage((Image) findImage(), x, y, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }
}
