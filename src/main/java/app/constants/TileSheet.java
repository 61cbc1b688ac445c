/*
 * Splits an image into equal-height cells stacked top to bottom and draws one cell at a time by
 * index. The constructor precomputes each cell's vertical offset, and drawCell copies that region
 * from x = 0 using Graphics.drawRegion.
 */
package app.constants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图块类
 */
public final class TileSheet {




    /** 图块宽度 */
    private int tileWidth;

    /** 图块高度 */
    private int tileHeight;

    /** 存储图片坐标值 */
    private int[] offsets;

    /** 图块所在的整张图片 */
    private Image image;

    /** 整张图片的高度 */
    private int imageHeight;

    /** 图块数量 */
    private int cellCount;

    public TileSheet(Image image, int width, int height) {
        this.image = image;
        this.tileWidth = width;
        this.tileHeight = height;
        this.imageHeight = image.getHeight();
        // Integer division drops leftover rows; for example, a 100-pixel-high image with 32-pixel
        // cells gives 3 cells.
        this.cellCount = this.imageHeight / height;
        this.offsets = new int[this.cellCount];

        for(int i = 0; i < this.cellCount; ++i) {
            this.offsets[i] = i * height;
        }

    }

    public final void drawCell(int index, int x, int y, int transform, int anchor, Graphics g) {
        // An out-of-range index draws nothing instead of throwing.
        if (index >= 0 && index < this.cellCount) {
            g.drawRegion(this.image, 0, this.offsets[index], this.tileWidth, this.tileHeight, transform, x, y, anchor);
        }

    }
}
