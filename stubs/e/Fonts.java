/*
 * Stand-in for the game's font (the game is the host and is not rebuilt).
 */
package e;

import javax.microedition.lcdui.Graphics;

public final class Fonts {

    public static final Fonts standard = new Fonts();

    public void drawText(Graphics g, String text, int x, int y, int anchor) {
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
