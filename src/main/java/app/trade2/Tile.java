/*
 * Draws a cached image, looked up by its numeric id, in a 24-pixel grid cell unless State.hidden
 * is set.
 */
package app.trade2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Tile
{
  public int imageId;
  private int x;
  private int y;
  
  public Tile(int col, int row)
  {
    // Horizontal centre of the cell, so column 2 gives 60.
    this.x = (24 * col + 12);
    // Bottom edge of the cell, shifted down one row plus 3 pixels, so row 0 gives 27.
    this.y = (24 * row + 24 + 3);
  }
  
  private Object lookup()
  {
    return ResourceCache.getImage(String.valueOf(imageId));
  }
  
  public final void drawCell(Graphics g)
  {
    if ((!State.hidden)
      && (lookup() != null)) {
      g.drawImage((Image)lookup(), this.x, this.y, Graphics.HCENTER | Graphics.BOTTOM);
    }
  }
}
