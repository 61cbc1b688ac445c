/*
 * Mutable holder of six public int fields, with no checks or methods; any field that a constructor
 * does not set starts at zero.
 */
package text;

public final class CellGrid {
    public int baseIndex;
    public int cellCount;
    public int start;
    public int offset;
    public int counter = 0;
    public int depth = 0;

    public CellGrid() {
        baseIndex = 0;
        cellCount = 0;
    }

    /**
     * Sets only the two given fields and leaves the other four at zero.
     */
    public CellGrid(int baseIndex,
            int cellCount) {
        this.baseIndex = baseIndex;
        this.cellCount = cellCount;
    }
}
