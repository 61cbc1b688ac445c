package task;

/**
 * This stores the cell grid cell information.
 */
public final class CellGrid {

    /**
     * Starts as 0 and null; nothing here ties cellCount to cells.length.
     */
    public int cellCount;
    public Cell[] cells;

}
