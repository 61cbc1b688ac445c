package app;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;

import lib.Display;

/**
 * Holds the game's main screen, the one the program's screens return to, and shows messages
 * over it.
 */
public final class ScreenManager {

    public static Displayable mainScreen;

    /** Shows the text in an alert that goes back to the main screen. */
    public static void showMessage(String text) {
        Display.getDisplay(MainMidlet.instance).setCurrent(new Alert(null, text, null, AlertType.INFO), mainScreen);
    }
}
