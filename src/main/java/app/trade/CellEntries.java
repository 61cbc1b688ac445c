/*
 * Plain mutable holder pairing an integer label, description, depth and count with a string grid.
 */
package app.trade;

public final class CellEntries
{
    public int label;
    public String description;
    public int depth;
    public int cellCount;
    public String[][] table;
}
