package app;

import lib.TextBox;

/**
 * A text field of the game, typed in a text box: the box hands it the text.
 */
public final class TextInputOwner {

    public String text = "";
    public boolean inputDone;

    void applyText(String text) {
        this.text = text;
    }

    /** Opens the text box for this field. */
    public void openBox() {
        TextBox box = TextEntry.open(text);
        box.setCommandListener(new TextBoxListener(this, box));
        inputDone = false;
    }
}
