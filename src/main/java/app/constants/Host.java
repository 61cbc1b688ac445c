package app.constants;

import app.TextEntry;
import lib.TextBox;

/**
 * A text field of the game, typed in a text box: the box hands it the text.
 */
public final class Host {

    public String text = "";
    public boolean fullScreen;

    void submit(String text) {
        this.text = text;
    }

    /** Opens the text box for this field. */
    public void openBox() {
        TextBox box = TextEntry.open(text);
        box.setCommandListener(new BoxCommandListener(this, box));
        fullScreen = false;
    }
}
