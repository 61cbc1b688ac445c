package e;

import javax.microedition.lcdui.Graphics;

import app.InputText;
import app.TextEntry;
import lib.TextBox;

/**
 * The chat field's text input, typed in a text box: the box hands it the text.
 */
public final class TextEntryHandler extends InputText {

    public boolean finished;

    public void drawBorder(Graphics g) {
        paintBox(g);
    }

    /** Opens the text box for this input. */
    public void openBox() {
        TextBox box = TextEntry.open(text);
        box.setCommandListener(new TextBoxCommandListener(this, box));
        finished = false;
    }
}
