package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.TextBox;

/**
 * Opens the native text box in which the game's text fields are typed.
 */
public final class TextEntry {

    /** Shows a text box holding the text, with the confirming and the cancelling command. */
    public static TextBox open(String text) {
        TextBox box = new TextBox(null, text, 256, TextField.ANY);
        box.addCommand(new Command(Labels.OK, Command.OK, 0));
        box.addCommand(new Command(Labels.CANCEL, Command.CANCEL, 0));
        Display.getDisplay(MainMidlet.instance).setCurrent(box);
        return box;
    }
}
