/*
 * Mutable integer position and size, with minimum coordinates starting at zero.
 */
package app.trade2;

public final class Bounds {
    public int x;
    public int y;
    public int w;
    public int h;
    public int minX = 0;
    public int minY = 0;

    public Bounds() {
        this.x = 0;
        this.y = 0;
    }

    /**
     * Width, height and minimums keep their default values.
     */
    public Bounds(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
