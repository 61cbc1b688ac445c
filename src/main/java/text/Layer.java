/*
 * Abstract base for layers that update and paint onto a Graphics, sharing four static Board fields
 * that class initialization creates, clears nulls, and cinitclone rebuilds.
 */
package text;

import javax.microedition.lcdui.Graphics;

public abstract class Layer {
    public static Board depth;
    public static Board cellCount;
    public static Board board;
    public static Board counter;
    
    static {
        // register this class under its numeric id before setting up the shared boards
        Static.regClass(43);
        cinitclone();
    }
    
    public abstract void update();

    public abstract void paint(Graphics g);
    
    /**
     * Each call replaces all four boards with fresh instances.
     */
    public static void cinitclone() {
        cellCount = new Board();
        board = new Board();
        counter = new Board();
        depth = new Board();
    }
    
    /**
     * The boards stay null until cinitclone runs again.
     */
    public static void clears() {
        cellCount = null;
        board = null;
        counter = null;
        depth = null;
    }
}
