/*
 * Mutable record of a grid's width and height plus integer fields that callers read and write
 * directly.
 */
package app.trade3;

public final class Grid {
    public int width;
    public int height;
    public int label;
    public int cellCount;
    public int counter = 0;
    public int depth;

    public Grid() {
        this.width = 0;
        this.height = 0;
    }

    public Grid(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
