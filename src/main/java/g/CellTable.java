/*
 * Holds an array of cells with a separate public count field.
 */
package g;

public final class CellTable
{
    public int cellCount;
    public Cell[] cells;
}
