/*
 * Draws one cell at a time from an image whose equal-size cells are stacked top to bottom; the
 * constructor precomputes each cell's top offset and drawCell copies that strip.
 */
package render;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 세로로 쌓인 같은 크기의 셀들로 이루어진 이미지에서 셀 하나씩 잘라 그린다.
public final class CellSheet {

    private int cellWidth;
    private int cellHeight;
    private int cellCount;
    private Image image;
    private int[] cellOffsets;
    private int imageHeight;

    public CellSheet(Image image, int cellWidth, int cellHeight) {
        this.image = image;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        imageHeight = image.getHeight();
        // Integer division drops any partial cell at the bottom: a height of 100 with cells 32
        // high gives 3 cells.
        cellCount = imageHeight / cellHeight;
        cellOffsets = new int[cellCount];
        for (int counter = 0; counter < cellCount; counter++) {
            cellOffsets[counter] = counter * cellHeight;
        }
    }

    public final void drawCell(int index, int x, int y, int transform, int anchor, Graphics graphics) {
        // Out-of-range indexes draw nothing instead of throwing.
        if (index < 0 || index >= cellCount) {
            return;
        }
        graphics.drawRegion(image, 0, cellOffsets[index], cellWidth, cellHeight, transform, x, y, anchor);
    }
}
