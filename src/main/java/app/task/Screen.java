package app.task;

import javax.microedition.lcdui.Graphics;

/*
 *  Abstract base class for the screens
 */
public abstract class Screen {


    public static ScreenState enabled ;

    public static ScreenState depth ;

    public static ScreenState cellCount ;

    public static ScreenState auxState ;

    static {
        Static.regClass(43);
        cinitclone();
    }

    /**
     * Replaces all four states with new instances, discarding earlier ones.
     */
    public static void cinitclone() {
        enabled = new ScreenState() ;
        depth = new ScreenState() ;
        cellCount = new ScreenState() ;
        auxState = new ScreenState() ;
    }

/*
 *   The update() method does the logic of the screen
 */
    public abstract void update();


/*
 *   The paint() method draws the screen
 */
    public abstract void paint(Graphics g);

    /**
     * After this the four states stay null until cinitclone() runs again, so using them meanwhile
     * throws NullPointerException.
     */
    public static void clears() {
        enabled = null;
        depth = null;
        cellCount = null;
        auxState = null;
    }

}
