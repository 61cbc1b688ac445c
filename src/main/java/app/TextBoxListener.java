/*
 * Handles commands from a text-entry box: on the OK label it passes the box's text to the owner,
 * then for any command restores the full-screen main canvas and marks the owner's input as
 * finished.
 */
package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Canvas;
import lib.Display;
import lib.TextBox;

public final class TextBoxListener
implements CommandListener {
    private TextInputOwner owner;
    private final TextBox textBox;

    TextBoxListener(TextInputOwner owner, TextBox textBox) {
        this.owner = owner;
        this.textBox = textBox;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Only the confirming command hands the entered text over
        if (command.getLabel().equals(Labels.OK)) {
            // The text is read only on confirmation, so other commands hand nothing over.
            this.owner.applyText(this.textBox.getString());
        }
        // Any command returns to the main screen
        Display.getDisplay(MainMidlet.instance).setCurrent(ScreenManager.mainScreen);
        ((Canvas) ScreenManager.mainScreen).setFullScreenMode(true);
        // Set after the screen switch, so the flag turns true only once the main screen is current
        // again.
        this.owner.inputDone = true;
    }
}
