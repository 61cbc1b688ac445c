/*
 * Stand-in for the display wrapper of the runtime the files were written for (outside code that
 * no registry serves): it hands every call on to javax.microedition.lcdui.Display.
 */
package lib;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class Display {

    /** The screen the alert that is up goes on to. */
    private static Displayable afterAlert;

    private final javax.microedition.lcdui.Display display;

    private Display(javax.microedition.lcdui.Display display) {
        this.display = display;
    }

    public static Display getDisplay(MIDlet midlet) {
        return new Display(javax.microedition.lcdui.Display.getDisplay(midlet));
    }

    public void setCurrent(Displayable displayable) {
        // an alert that is up goes on to that screen by itself, once it has been read
        if (displayable == afterAlert && display.getCurrent() instanceof Alert) {
            return;
        }
        display.setCurrent(displayable);
    }

    public void setCurrent(Alert alert, Displayable next) {
        afterAlert = next;
        display.setCurrent(alert, next);
    }
}
