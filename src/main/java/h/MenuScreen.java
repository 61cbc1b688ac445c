package h;

import app.TextEntry;
import lib.TextBox;

/**
 * A text field of the game, typed in a text box: the box hands it the text.
 */
public final class MenuScreen {

    public String text = "";
    public boolean done;

    void accept(String text) {
        this.text = text;
    }

    /** Opens the text box for this field. */
    public void openBox() {
        TextBox box = TextEntry.open(text);
        box.setCommandListener(new InputBoxListener(this, box));
        done = false;
    }
}
