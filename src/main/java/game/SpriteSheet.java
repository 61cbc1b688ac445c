package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet
{

    public SpriteSheet(Image image, int i, int j)
    {
		label = image;
        depth = i;
        frameHeight = j;
        counter = image.getHeight();
        // Frames stack vertically; a partial bottom strip is dropped, and j of zero throws.
        cellCount = counter / j;
        description = new int[cellCount];
        for(int k = 0; k < cellCount; k++)
            description[k] = k * j;
    }

    public final void drawFrame(int i, int j, int k, int l,
								int i1, Graphics g)
    {
        // Out-of-range frames draw nothing; l is the transform, i1 the anchor.
        if (i >= 0 && i < cellCount)
            g.drawRegion(label, 0, description[i], depth, frameHeight, l, j, k, i1);
    }

    
    private Image label;
    private int depth;
    private int frameHeight;
    private int counter;
    private int[] description;
    private int cellCount;
}
