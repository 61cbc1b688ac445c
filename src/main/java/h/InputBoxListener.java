/*
 * Handles commands from a text box opened by a menu screen: on OK it hands the typed text to the
 * menu, then for any command restores the full-screen main canvas and marks the menu done.
 */
package h;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import app.Labels;
import app.MainMidlet;
import app.ScreenManager;

import lib.Canvas;
import lib.Display;
import lib.TextBox;

public final class InputBoxListener implements CommandListener {

    private MenuScreen menu;
    private final TextBox box;

    InputBoxListener(MenuScreen menu, TextBox box) {
        this.menu = menu;
        this.box = box;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Matching is by label text, so any other command closes the box without submitting.
        if (command.getLabel().equals(Labels.OK)) {
            menu.accept(box.getString());
        }
        // Return to the game canvas whichever command closed the box
        Display.getDisplay(MainMidlet.instance).setCurrent(ScreenManager.mainScreen);
        ((Canvas) ScreenManager.mainScreen).setFullScreenMode(true);
        menu.done = true;
    }
}
