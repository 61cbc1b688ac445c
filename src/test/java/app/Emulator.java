package app;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in the headless emulator, as the README's run command does, and acts
 * on its screens as the user would.
 */
final class Emulator {

    static synchronized void start() {
        if (MainMidlet.instance == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "app.MainMidlet"});
        }
    }

    /** The current displayable, once it is of that type or after five seconds. */
    static Displayable current(Class type) throws InterruptedException {
        Display display = Display.getDisplay(MainMidlet.instance);
        for (int i = 0; i < 100 && !type.isInstance(display.getCurrent()); i++) {
            Thread.sleep(50);
        }
        return display.getCurrent();
    }

    /** Chooses the command of that label on the displayable. */
    static void fire(Displayable displayable, String label) throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        Vector all = (Vector) commands.invoke(displayable);
        for (int i = 0; i < all.size(); i++) {
            Command command = (Command) all.elementAt(i);
            if (command.getLabel().equals(label)) {
                ((CommandListener) listener.invoke(displayable)).commandAction(command, displayable);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /** Whether the displayable is in full-screen mode. */
    static boolean fullScreen(Displayable displayable) throws Exception {
        Field mode = Displayable.class.getDeclaredField("fullScreenMode");
        mode.setAccessible(true);
        return mode.getBoolean(displayable);
    }
}
