/*
 * Data holder for a Cell array and a count; nothing here keeps the two in step.
 */
package app.worker;

public final class CellList {
    public int cellCount;
    public Cell[] cells;
}
