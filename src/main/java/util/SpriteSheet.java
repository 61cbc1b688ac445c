/*
 * Draws single frames from an image whose tiles are stacked in one column; the constructor
 * precomputes each frame's top y offset, and drawCell copies that tile-sized region with the given
 * transform and anchor.
 */
package util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet
{
  private Image image;
  private int[] offsets;
  private int tileHeight;
  private int tileWidth;
  private int cellCount;
  private int imageHeight;
  
  public SpriteSheet(Image image, int tileWidth,
                  int tileHeight)
  {
    this.image = image;
    this.tileWidth = tileWidth;
    this.tileHeight = tileHeight;
    imageHeight = image.getHeight();
    // Integer division drops leftover rows, so a 100-pixel-high image with 32-pixel tiles gives 3
    // cells and its last 4 rows are never drawn.
    cellCount = imageHeight / tileHeight;
    offsets = new int[cellCount];
    for (int i = 0; i < cellCount; i++) {
      offsets[i] = i * tileHeight;
    }

  }
  
  public final void drawCell(int index, int x, int y, int transform, int anchor,
                            Graphics g)
  {
    // An out-of-range index silently draws nothing.
    if (index >= 0 && index < cellCount) {
        //      x_src y_src    w          h       transform x_dst y_dst anchor
      g.drawRegion(image, 0, offsets[index], tileWidth, tileHeight, 
              transform, x, y, anchor);

    }
  } 
}
