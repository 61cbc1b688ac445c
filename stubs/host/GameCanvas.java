/*
 * Stand-in for the game's own canvas: the game is the host program and is not rebuilt. It is a
 * plain full-screen canvas that paints its background and takes the place of the game's screen.
 */
package host;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public class GameCanvas extends Canvas {

    public GameCanvas() {
        setFullScreenMode(true);
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
