package g;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CellImage {

	public int imageId;

	private int x;

	private int y;

	// Cells sit on a 24-pixel grid; the image is anchored at the bottom centre of its cell.
	public CellImage(int column, int row) {
		x = column * 24 + 12;
		// Bottom edge of the row plus 3 pixels; row 2 gives y = 75.
		y = row * 24 + 24 + 3;
	}

	private Object getImage() {
		return ImageCache.get(String.valueOf(imageId));
	}

	public final void draw(Graphics graphics) {
		// Nothing is drawn while images are hidden or imageId has no cached image.
		if (!GameState.hideImages && getImage() != null) {
			graphics.drawImage((Image) getImage(), x, y, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}
}
