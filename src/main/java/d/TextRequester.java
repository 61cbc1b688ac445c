package d;

import app.TextEntry;
import lib.TextBox;

/**
 * The chat field's text input, typed in a text box: the box hands it the text.
 */
public final class TextRequester {

    public String text = "";
    public boolean textInputClosed;

    void onTextEntered(String text) {
        this.text = text;
    }

    /** Opens the text box for this input. */
    public void openBox() {
        TextBox box = TextEntry.open(text);
        box.setCommandListener(new TextBoxListener(this, box));
        textInputClosed = false;
    }
}
