/*
 * Stand-in for the game's frame painter (the game is the host and is not rebuilt).
 */
package e;

import javax.microedition.lcdui.Graphics;

public final class Backdrop {

    public static void drawBackground(int x, int y, int width, int height, Graphics g) {
        g.drawRect(x, y, width, height);
    }
}
