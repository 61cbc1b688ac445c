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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The clear key: takes the last character away. */
    public void update() {
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
    }

    /** Opens the text box for this input. */
    public void openBox() {
        TextBox box = TextEntry.open(text);
        box.setCommandListener(new TextBoxListener(this, box));
        textInputClosed = false;
    }
}
