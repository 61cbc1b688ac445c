/*
 * Holds mutable public grid settings; the constructor sets depth and cell count, copies the count
 * into description, and leaves size at three.
 */
package settings;

public final class Grid {
    public int depth;
    public int cellCount;
    
    public int size=3;
    public int description;
    public boolean counter;

    public Grid(int depth, int cellCount) {
        this.depth = depth;
        this.cellCount = cellCount;
        this.description = cellCount;
        this.counter = false;
    }
}
