/*
 * Mutable holder of public int counters; both constructors set only depth and cellCount, leaving
 * the others at zero.
 */
package settings;

public final class CellCounters {

    public int depth;
    public int cellCount;
    public int value;
    public int counter;
    public int total = 0;
    public int state;

    public CellCounters() {
        depth = 0;
        cellCount = 0;
    }

    public CellCounters(int depth, int cellCount) {
        this.depth = depth;
        this.cellCount = cellCount;
    }
}
