/*
 * Renames InputText calls: status and setStatus get and set the text, cancel deletes the last
 * character, draw paints the box.
 */
package b;

import javax.microedition.lcdui.Graphics;

import app.InputText;

/**
 * The chat field's text input.
 */
public final class TextInput extends InputText {

    public String status() {
        return getText();
    }

    public void setStatus(String text) {
        setText(text);
    }

    /** The clear key. */
    public void cancel() {
        deleteLast();
    }

    public void draw(Graphics g) {
        paintBox(g);
    }
}
