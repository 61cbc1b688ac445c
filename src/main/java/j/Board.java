package j;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Board {

    public int cellCount;
    private int counter;
    private int fieldA;

    public Board(int i, int i2) {
        // x is the center of 24-pixel column i, e.g. i=2 gives 60.
        this.counter = (i * 24) + 12;
        // y sits 3 pixels below row i2's bottom edge, e.g. i2=1 gives 51.
        this.fieldA = (i2 * 24) + 24 + 3;
    }

    // Looks up the cached image keyed by this board's id
    private Object findImage() {
        Object obj;
        if ((obj = ImageCache.get(String.valueOf(cellCount))) != null) {
            return obj;
        }
        return null;
    }

    public final void draw(Graphics graphics) {
        if (!DrawState.skipImages && findImage() != null) {
            // anchor 33 = BOTTOM | HCENTER
            graphics.drawImage((Image) findImage(), counter, fieldA, 33);
        }
    }
}
