/*
 * Stand-in for the game's frame painter (the game is the host and is not rebuilt).
 */
package c;

import javax.microedition.lcdui.Graphics;

public final class Panels {

    public static void drawFrame(int x, int y, int width, int height, Graphics g) {
        g.drawRect(x, y, width, height);
    }
}
