package app.text;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A vertical strip of equally tall tiles cut from one image. */
public final class ImageTiles {

	private Image image;
	private int tileWidth;
	private int tileHeight;
	private int imageHeight;
	private int tileCount;
	private int[] rowOffsets;
	
	public ImageTiles(Image image, int tileWidth, int tileHeight) {
		this.image = image;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		imageHeight = image.getHeight();
		// Integer division drops leftover rows below the last full tile; zero tileHeight throws
		// ArithmeticException.
		tileCount = imageHeight / tileHeight;
		rowOffsets = new int[tileCount];
		for (int i = 0; i < tileCount; i++) 
			rowOffsets[i] = i * tileHeight;
	}
	
	public final void drawCell(int index, int x, int y, int transform, int anchor, Graphics graphics) {
	    
	  // Out-of-range indexes draw nothing instead of throwing.
	  if (index < 0 || index >= tileCount) {
	      return;
	  }
	  
	  graphics.drawRegion(this.image,
	          0, rowOffsets[index],
	          tileWidth, 
	          tileHeight,
	          transform,
	          x,
	          y, 
	          anchor);
	}
	
	
	
}
