package app.trade;

import app.InputText;

/**
 * The chat field's text input.
 */
public final class TextInput extends InputText {

    /** The clear key. */
    public void commit() {
        deleteLast();
    }
}
