package e;

import app.TextEntry;
import lib.TextBox;

/**
 * The chat field's text input, typed in a text box: the box hands it the text.
 */
public final class TextEntryHandler {

    public String text = "";
    public boolean finished;

    void setText(String text) {
        this.text = text;
    }

    /** Opens the text box for this input. */
    public void openBox() {
        TextBox box = TextEntry.open(text);
        box.setCommandListener(new TextBoxCommandListener(this, box));
        finished = false;
    }
}
