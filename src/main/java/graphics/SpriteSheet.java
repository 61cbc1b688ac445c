/*
 * Draws single frames cut from one image: the constructor precomputes each frame's top row, and
 * drawFrame copies that cellWidth by cellHeight region onto a Graphics, using the caller's
 * transform and anchor.
 */
package graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Sprite sheet with frames stacked vertically, one frame per cellHeight rows

public final class SpriteSheet {

    private Image sheet;
    private int cellWidth;
    private int cellHeight;

    private int sheetHeight;
    private int cellCount;

    private int[] offsets;

    public SpriteSheet(Image sheet, int cellWidth, int cellHeight) {
        this.sheet = sheet;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;

        this.sheetHeight = sheet.getHeight();
        // Integer division drops a partial last cell: a 100-pixel-high image with cellHeight 32
        // gives 3 frames.
        this.cellCount = this.sheetHeight / cellHeight;

        this.offsets = new int[this.cellCount];
        for (int i=0;i<this.cellCount;i++) {
            this.offsets[i] = i*cellHeight;
        }
    }

    public final void drawFrame(int index, int x, int y, int transform, int anchor, Graphics g) {
        // Indexes outside 0 to cellCount-1 draw nothing rather than throw.
        if (index < 0 || index >= this.cellCount) {
            return;
        }

        // Source x is always 0, so only the leftmost cellWidth columns of the image are used.
        g.drawRegion(
                /* src */
                this.sheet, 0, this.offsets[index], this.cellWidth, this.cellHeight,
                /* transform */
                transform,
                /* dest */
                x, y,
                /* anchor */
                anchor
        );
    }



}
