/*
 * Public holder of a count and two Cell arrays that start null.
 */
package app.task;

public final class CellLists
{
    public int cellCount;
    public Cell[] cells;
    public Cell[] counter;
}
