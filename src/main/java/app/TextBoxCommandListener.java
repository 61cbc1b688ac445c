/*
 * Handles commands from a text box: a command labelled OK hands the box's text to the host, then
 * every command returns the display to the main canvas in full-screen mode.
 */
package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Canvas;
import lib.Display;
import lib.TextBox;

public final class TextBoxCommandListener implements CommandListener {
    private final TextBox textBox;
    private TextEntryHost host;

    TextBoxCommandListener(TextEntryHost host, TextBox box) {
        this.host = host;
        textBox = box;
    }

    public final void commandAction(Command command,
                                    Displayable displayable) {
        // Matching is by label text, so any command whose label equals Labels.OK submits.
        if (command.getLabel().equals(Labels.OK)) host.onTextEntered(textBox.getString());

        // Any command closes the text box and returns to the full-screen canvas.
        Display.getDisplay(MainMidlet.instance)
                .setCurrent(ScreenManager.mainScreen);
        ((Canvas) ScreenManager.mainScreen)
                .setFullScreenMode(true);
        // Keeps the host's flag in step with the canvas mode just set.
        host.fullScreen = true;
    }
}
