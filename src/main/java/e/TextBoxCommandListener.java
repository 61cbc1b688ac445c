/*
 * Handles text box commands: an OK-labelled command hands the box's string to the handler, then
 * any command restores the main screen in full-screen mode and marks the handler finished.
 */
package e;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import app.Labels;
import app.MainMidlet;
import app.ScreenManager;

import lib.Canvas;
import lib.Display;
import lib.TextBox;

public final class TextBoxCommandListener
implements CommandListener {
    private TextEntryHandler handler;
    private final TextBox textBox;

    TextBoxCommandListener(TextEntryHandler handler, TextBox box) {
        this.handler = handler;
        this.textBox = box;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Matched by label, not by object, so any command labelled OK confirms the entry.
        if (command.getLabel().equals(Labels.OK)) {
            this.handler.setText(this.textBox.getString());
        }
        // Return to the game screen whichever command was chosen
        Display.getDisplay(MainMidlet.instance).setCurrent(ScreenManager.mainScreen);
        ((Canvas)ScreenManager.mainScreen).setFullScreenMode(true);
        // Set last, after the text and screen are updated.
        this.handler.finished = true;
    }
}
