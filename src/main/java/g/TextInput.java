package g;

import app.InputText;

/**
 * The chat field's text input.
 */
public final class TextInput extends InputText {

    public String currentName() {
        return getText();
    }

    public void update(String text) {
        setText(text);
    }

    /** The clear key. */
    public void resetPending() {
        deleteLast();
    }
}
