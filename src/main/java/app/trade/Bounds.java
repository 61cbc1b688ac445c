/*
 * Mutable rectangle held as public short fields: origin x and y, plus width and height.
 */
package app.trade;

public final class Bounds {
    public short x, y, width, height;
    public Bounds(final short x, final short y, final short width, final short height) {
        super();
        this.x = x; this.y = y;
        this.width = width; this.height = height;
    }
}
