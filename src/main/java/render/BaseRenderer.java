package render;

import javax.microedition.lcdui.Graphics;

// Class ID: 43
/**
 * Renderer base class for objects that can render themselves.
 */
public abstract class BaseRenderer {
    static {
        Static.regClass(43);
        cinitclone();
    }

    /**
     * Callable after clears() to give all four shared boards fresh instances.
     */
    public static void cinitclone() {
        depth = new Board();
        cellCount = new Board();
        board = new Board();
        counter = new Board();
    }

    public static Board depth;
    public static Board cellCount;
    public static Board board;
    public static Board counter;

    /**
     * Update render state.
     */
    public abstract void update();

    /**
     * Render this object to the Graphics context.
     */
    public abstract void render(Graphics g);

    /**
     * Drop the shared boards.
     */
    public static void clears() {
        // All four fields stay null until cinitclone() runs again, so any use in between throws
        // NullPointerException.
        depth = null;
        cellCount = null;
        board = null;
        counter = null;
    }
}
