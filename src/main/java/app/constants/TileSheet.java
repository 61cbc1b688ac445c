package app.constants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图块类
 */
public final class TileSheet {




    /** 图块宽度 */
    private int label;

    /** 图块高度 */
    private int depth;

    /** 存储图片坐标值 */
    private int[] counter;

    /** 图块所在的整张图片 */
    private Image description;

    /** 整张图片的高度 */
    private int imageHeight;

    /** 图块数量 */
    private int cellCount;

    public TileSheet(Image image, int width, int height) {
        this.description = image;
        this.label = width;
        this.depth = height;
        this.imageHeight = image.getHeight();
        // Tiles stack in one column; leftover rows are dropped, so a 100-pixel image with 32-pixel
        // tiles gives 3 cells at 0, 32, 64.
        this.cellCount = this.imageHeight / height;
        this.counter = new int[this.cellCount];

        for(int i = 0; i < this.cellCount; ++i) {
            this.counter[i] = i * height;
        }

    }

    public final void drawCell(int index, int x, int y, int transform, int anchor, Graphics g) {
        // An out-of-range index draws nothing.
        if (index >= 0 && index < this.cellCount) {
            g.drawRegion(this.description, 0, this.counter[index], this.label, this.depth, transform, x, y, anchor);
        }

    }
}
