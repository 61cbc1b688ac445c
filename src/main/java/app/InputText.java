package app;

import javax.microedition.lcdui.Graphics;

/**
 * The text the player types in one of the game's text fields, and the box it shows in.
 */
public class InputText {

    public int x;
    public int y;
    public int width;
    public int height;
    public String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The clear key: takes the last character away. */
    public void deleteLast() {
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
    }

    /** Paints the box with the text in it. */
    public void paintBox(Graphics g) {
        g.drawRect(x, y, width, height);
        g.drawString(text, x + 2, y + 2, Graphics.TOP | Graphics.LEFT);
    }
}
