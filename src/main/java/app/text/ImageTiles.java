package app.text;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A vertical strip of equally tall tiles cut from one image. */
public final class ImageTiles {

	private Image image;
	private int label;
	private int depth;
	private int imageHeight;
	private int tileCount;
	private int[] rowOffsets;
	
	public ImageTiles(Image image, int label, int depth) {
		this.image = image;
		this.label = label;
		this.depth = depth;
		imageHeight = image.getHeight();
		// Integer division drops leftover rows below the last full tile; zero depth throws
		// ArithmeticException.
		tileCount = imageHeight / depth;
		rowOffsets = new int[tileCount];
		for (int i = 0; i < tileCount; i++) 
			rowOffsets[i] = i * depth;
	}
	
	public final void drawCell(int index, int x, int y, int errorLevel, int mapY, Graphics graphics) {
	    
	  // Out-of-range indexes draw nothing instead of throwing.
	  if (index < 0 || index >= tileCount) {
	      return;
	  }
	  
	  // label is the source width; errorLevel is the transform, mapY the anchor.
	  graphics.drawRegion(this.image,
	          0, rowOffsets[index],
	          label, 
	          depth,
	          errorLevel,
	          x,
	          y, 
	          mapY);
	}
	
	
	
}
