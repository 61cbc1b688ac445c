/*
 * Abstract base for boards that subclasses update and paint, also holding four shared static cells
 * created when the class loads and released by clears().
 */
package app;

import javax.microedition.lcdui.Graphics;

public abstract class Board {

    public static Cell counter;

    public static Cell cellCount;

    public static Cell depth;

    public static Cell fourthCell;

    static {
        // registers this class under its numeric id before the shared cells are created
        Static.regClass(43);
        cinitclone();
    }

    /**
     * Replaces every shared cell with a fresh instance, so calling it after clears() restores
     * them.
     */
    public static void cinitclone(){
        counter=new Cell();
        cellCount=new Cell();
        depth=new Cell();
        fourthCell=new Cell();
    }

    public abstract void update();

    public abstract void paint(Graphics g);

    /**
     * Until cinitclone() runs again, all four shared cells stay null.
     */
    public static void clears(){
        depth=null;
        cellCount=null;
        fourthCell=null;
        counter=null;
        
    }
  
}
