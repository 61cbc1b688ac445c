/*
 * Abstract playfield that subclasses update and draw, holding four static Cell slots that are
 * allocated when the class loads.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Playfield {
    public static Cell depth;
    public static Cell cellCount;
    public static Cell fieldA;
    public static Cell counter;

    static {
        Static.regClass(43);
        cinitclone();
    }

    // Allocates the four shared cells.
public static void cinitclone() {
    depth = new Cell();
    cellCount = new Cell();
    fieldA = new Cell();
    counter = new Cell();
}

    // Releases the shared cells.
    public static void clears() {
        // After clears, every field reads null until cinitclone runs again, so callers must
        // reallocate the cells before reusing them.
        depth = null;
        cellCount = null;
        fieldA = null;
        counter = null;
    }


    abstract public void update();

    abstract public void draw(Graphics g);
}
