package d;

import app.InputText;
import app.TextEntry;
import lib.TextBox;

/**
 * The chat field's text input, typed in a text box: the box hands it the text.
 */
public final class TextRequester extends InputText {

    public boolean textInputClosed;

    void onTextEntered(String text) {
        setText(text);
    }

    /** The clear key. */
    public void update() {
        deleteLast();
    }

    /** Opens the text box for this input. */
    public void openBox() {
        TextBox box = TextEntry.open(text);
        box.setCommandListener(new TextBoxListener(this, box));
        textInputClosed = false;
    }
}
