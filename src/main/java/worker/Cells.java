/*
 * Plain mutable holder for a cell count and two Cell arrays, with no behavior of its own.
 */
package worker;

public final class Cells {
    public int cellCount;

    public Cell[] cells;
    public Cell[] counter;
}
