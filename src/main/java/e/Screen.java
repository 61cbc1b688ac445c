/*
 * Abstract base for screens that tick and paint onto an LCDUI Graphics; it also holds four shared
 * ScreenImpl instances, created when the class loads and released by clears.
 */
package e;

import javax.microedition.lcdui.Graphics;

public abstract class Screen {

    public static ScreenImpl depth;
    public static ScreenImpl cellCount;
    public static ScreenImpl extraScreen;
    public static ScreenImpl counter;

    static {
        Static.regClass(43);
        cinitclone();
    }

    /**
     * Replaces all four fields with fresh ScreenImpl instances, so it can also rebuild them after
     * clears.
     */
    public static void cinitclone() {
        depth = new ScreenImpl();
        cellCount = new ScreenImpl();
        extraScreen = new ScreenImpl();
        counter = new ScreenImpl();
    }

    public abstract void tick();

    public abstract void paint(Graphics g);

    /**
     * The fields then stay null until cinitclone runs again.
     */
    public static void clears() {
        depth = null;
        cellCount = null;
        extraScreen = null;
        counter = null;
    }
}
