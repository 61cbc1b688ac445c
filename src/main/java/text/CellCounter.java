/*
 * Bundles three public, mutable ints (a cell count, a value and a counter), which either
 * constructor fills in.
 */
package text;

public final class CellCounter {
    public int cellCount;
    public int value;
    public int counter;

    /**
     * Stores each argument as given, with no range checks, so zero or negative counts are kept as
     * they are.
     */
    public CellCounter(int cells, int value, int count) {
        cellCount = cells;
        this.value = value;
        counter = count;
    }

    // Leaves counter at its default of 0.
    public CellCounter(int cells, int value) {
        cellCount = cells;
        this.value = value;
    }
}
