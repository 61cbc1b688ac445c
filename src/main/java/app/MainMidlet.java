package app;

import javax.microedition.midlet.MIDlet;

import host.GameCanvas;
import lib.Display;

/**
 * Starts the program: keeps itself in instance, takes the saved chat settings and shows the
 * game's canvas as the main screen.
 */
public final class MainMidlet extends MIDlet {

    public static MainMidlet instance;

    protected void startApp() {
        instance = this;
        if (ScreenManager.mainScreen == null) {
            Defaults.load();
            ScreenManager.mainScreen = new GameCanvas();
        }
        Display.getDisplay(this).setCurrent(ScreenManager.mainScreen);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
