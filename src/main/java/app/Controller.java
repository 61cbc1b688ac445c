package app;

import lib.TextBox;

/**
 * A text field of the game, typed in a text box: the box hands it the text.
 */
public final class Controller {

    public String text = "";
    public boolean inputDone;

    void submitText(String text) {
        this.text = text;
    }

    /** Opens the text box for this field. */
    public void openBox() {
        TextBox box = TextEntry.open(text);
        box.setCommandListener(new CommandHandler(this, box));
        inputDone = false;
    }
}
