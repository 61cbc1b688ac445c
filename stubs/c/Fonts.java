/*
 * Stand-in for the game's font (the game is the host and is not rebuilt).
 */
package c;

import javax.microedition.lcdui.Graphics;

public final class Fonts {

    public static final Fonts main = new Fonts();

    public void drawLabel(Graphics g, String text, int x, int y, int anchor) {
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
