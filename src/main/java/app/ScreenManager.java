package app;

import javax.microedition.lcdui.Displayable;

/**
 * Holds the game's main screen, the one the program's screens return to.
 */
public final class ScreenManager {

    public static Displayable mainScreen;
}
