/*
 * Cuts one image into equal-height frames stacked top to bottom and draws a chosen frame; the
 * constructor precomputes each frame's top edge, so drawing is a single region copy.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet
{

    public SpriteSheet(Image image, int frameWidth, int frameHeight)
    {
		this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        imageHeight = image.getHeight();
        // Frames stack vertically; a partial bottom strip is dropped, and a frameHeight of zero throws.
        cellCount = imageHeight / frameHeight;
        // With frameHeight 16 and a 50-pixel-tall image, cellCount is 3 and offsets are 0, 16, 32.
        offsets = new int[cellCount];
        for(int k = 0; k < cellCount; k++)
            offsets[k] = k * frameHeight;
    }

    /**
     * Each frame is read from column 0 at the full frameWidth; transform and anchor pass straight
     * to drawRegion.
     */
    public final void drawFrame(int index, int x, int y, int transform,
								int anchor, Graphics g)
    {
        // Out-of-range frames draw nothing.
        if (index >= 0 && index < cellCount)
            g.drawRegion(image, 0, offsets[index], frameWidth, frameHeight, transform, x, y, anchor);
    }

    
    private Image image;
    private int frameWidth;
    private int frameHeight;
    private int imageHeight;
    private int[] offsets;
    private int cellCount;
}
