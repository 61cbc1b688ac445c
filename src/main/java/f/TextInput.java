package f;

import app.InputText;

/**
 * The chat field's text input.
 */
public final class TextInput extends InputText {

    /** The clear key. */
    public void reset() {
        deleteLast();
    }

    public String load() {
        return getText();
    }

    public void set(String text) {
        setText(text);
    }
}
