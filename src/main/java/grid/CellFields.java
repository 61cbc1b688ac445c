/*
 * Flat record of thirteen public int fields, all starting at zero, with no constructor or methods.
 */
package grid;

public final class CellFields {
    public int slot;
    public int label;
    public int depth;
    public int cellCount;
    public int flags;
    public int offset;
    public int kind;
    public int grid;
    public int createdAt;
    public int counter;
    public int row;
    public int column;
    public int length;
}
