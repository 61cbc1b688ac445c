/*
 * Stand-in for the game's font (the game is the host and is not rebuilt).
 */
package b;

import javax.microedition.lcdui.Graphics;

public final class TextRenderer {

    public static final TextRenderer font = new TextRenderer();

    public void drawString(Graphics g, String text, int x, int y, int anchor) {
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
