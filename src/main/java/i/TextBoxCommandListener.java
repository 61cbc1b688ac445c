/*
 * Handles a text box's commands: a command labelled OK hands the box's text to the input screen,
 * and any command returns to the main canvas in full screen mode and flags the input as done.
 */
package i;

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
    private InputScreen screen;
    private final TextBox box;

    TextBoxCommandListener(InputScreen screen, TextBox textBox) {
        this.screen = screen;
        this.box = textBox;
    }

    public final void commandAction(Command cmd, Displayable disp) {
        // Matches on label text, so any other command skips delivery but still closes the box.
        if (cmd.getLabel().equals(Labels.OK)) {
            this.screen.onTextEntered(this.box.getString());
        }
        // Go back to the canvas in full screen mode
        Display.getDisplay(MainMidlet.instance).setCurrent(ScreenManager.mainScreen);
        ((Canvas) ScreenManager.mainScreen).setFullScreenMode(true);
        this.screen.inputDone = true;
    }
}
