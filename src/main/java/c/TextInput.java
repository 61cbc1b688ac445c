package c;

import javax.microedition.lcdui.Graphics;

import app.InputText;

/**
 * The chat field's text input.
 */
public final class TextInput extends InputText {

    public void paint(Graphics g) {
        paintBox(g);
    }
}
