/*
 * Public holder of a cell count and a Cell array that starts null.
 */
package app.trade;

public final class CellList {

    public int cellCount;
    public Cell[] cells;

}
