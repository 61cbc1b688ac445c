package app.util;

/**
 * Holds cell counters and a cell name.
 */
public final class CellCounter {
    /**
     * Fields start as 0, 0 and null; nothing here ties counter to cellCount.
     */
    public int counter;
    public int cellCount;
    public String cellName;
}
