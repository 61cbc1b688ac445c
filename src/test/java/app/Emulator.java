package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in the headless emulator, as the README's run command does.
 */
final class Emulator {

    static synchronized void start() {
        if (MainMidlet.instance == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "app.MainMidlet"});
        }
    }

    /** The current displayable, once it is the expected one or after two seconds. */
    static Displayable current(Displayable expected) throws InterruptedException {
        Display display = Display.getDisplay(MainMidlet.instance);
        for (int i = 0; i < 40 && display.getCurrent() != expected; i++) {
            Thread.sleep(50);
        }
        return display.getCurrent();
    }
}
