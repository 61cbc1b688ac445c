/*
 * Cuts a vertical strip image into tiles of equal height and draws one tile by index. The
 * constructor stores each tile's top edge once, and drawTile reads it back for the source region.
 */
package app.task;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Tileset vertical : une image découpée en tuiles empilées de même hauteur

public final class TileSheet
{
    private Image   image;
    private int     tileWidth;
    private int     tileHeight;
    private int[]   offsets;
    private int     imageHeight;
    private int     cellCount;

    public TileSheet(Image paramImage, int w, int h)
    {
        image = paramImage;
        tileWidth = w;
        tileHeight = h;
        imageHeight = image.getHeight();
        // Integer division drops any leftover rows, so a 100-pixel image with 32-pixel tiles gives
        // 3 cells.
        cellCount = imageHeight / tileHeight;
        offsets = new int[cellCount];
        int i = 0;
        while (i < cellCount)
        {
            offsets[i] = i * tileHeight;
            i++;
        }
    }

    public final void drawTile(int index, int x, int y, int style, int anchor, Graphics g)
    {
        // Any index outside 0..cellCount-1 draws nothing and raises no error.
        if (index > -1)
        {
            if (index < cellCount)
            {
                g.drawRegion(image, 0, offsets[index],
                             tileWidth, tileHeight, style, x, y, anchor);
            }
        }
    }
}
