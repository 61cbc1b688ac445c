/*
 * Mutable holder grouping a text string, a cell count, and a cell array.
 */
package h;

public final class CellData {
    public String text;

    public int cellCount;

    public Cell[] cells;
}
