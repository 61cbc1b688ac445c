package app.settings;

import app.InputText;

/**
 * The chat field's text input.
 */
public final class InputController extends InputText {

    public String readState() {
        return getText();
    }

    public void updateState(String text) {
        setText(text);
    }

    /** The clear key. */
    public void resetState() {
        deleteLast();
    }
}
