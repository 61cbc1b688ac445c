/*
 * Stores one grid cell's image id and pixel anchor, and draws that image from ImageStore unless
 * the game is paused or no image is found.
 */
package app.worker;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Cell {
   public int imageId;
   private int x;
   private int y;
   
   public Cell(int column, int row) {
      // x is the horizontal centre used with HCENTER: column 0 gives 12, the middle of a 24-pixel
      // column.
      this.x = column * 24 + 12;
      // y is the bottom anchor used by paint: row 0 gives 27.
      this.y = row * 24 + 24 + 3;
   }

   private Object getImage() {
      return ImageStore.get(String.valueOf(this.imageId));
   }

   public final void paint(Graphics graphics) {
      if(!GameState.paused && this.getImage() != null) {
         graphics.drawImage((Image)this.getImage(), this.x, this.y, Graphics.HCENTER | Graphics.BOTTOM);
      }

   }
}
