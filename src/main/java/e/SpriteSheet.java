/*
 * Draws single cells from an image whose equal-height cells are stacked in one column; the
 * constructor precomputes each cell's top row so drawing is a table lookup.
 */
package e;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet {
    private Image sheet;
    private int[] offsets;
    private int cellWidth, cellHeight, cellCount, sheetHeight;

    public SpriteSheet(Image spriteSet, int spriteW, int spriteH) {
        this.sheet = spriteSet;
        this.cellWidth = spriteW;
        this.cellHeight = spriteH;
        this.sheetHeight = spriteSet.getHeight();

        // Integer division drops leftover rows: a 100-pixel sheet with 32-pixel cells gives 3
        // cells.
        cellCount = this.sheetHeight / spriteH;
        offsets = new int[cellCount];

        for (int i = 0; i < this.cellCount; ++i) {
            offsets[i] = i * spriteH;
        }
    }

    public final void draw(int cellIndex, int x, int y, int transform, int anchor, Graphics g) {
        // Out-of-range indices draw nothing rather than throwing.
        if (cellIndex >= 0 && cellIndex < this.cellCount) {
            g.drawRegion(this.sheet, 0, offsets[cellIndex], this.cellWidth, this.cellHeight, transform, x, y, anchor);
        }
    }
}
