/*
 * Routes text-box commands: OK hands the box's text to the host, and every command then returns to
 * the main screen in full-screen mode, flagging that on the host.
 */
package app.constants;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import app.Labels;
import app.MainMidlet;
import app.ScreenManager;

import lib.Canvas;
import lib.Display;
import lib.TextBox;

public final class BoxCommandListener implements CommandListener {
    private final TextBox box;
    private Host host;

    BoxCommandListener(Host host, TextBox box) {
        this.host = host;
        this.box = box;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Matched by label text, so any other command cancels without submitting.
        if (command.getLabel()
                .equals(Labels.OK)) {
            this.host.submit(this.box.getString());
        }
        Display.getDisplay(MainMidlet.instance)
                .setCurrent(ScreenManager.mainScreen);
        ((Canvas) ScreenManager.mainScreen).setFullScreenMode(true);
        // Keeps the host's flag in step with the canvas mode.
        this.host.fullScreen = true;
   }
}
