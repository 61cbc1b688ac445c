/*
 * Mutable holder of four public short values, all set by the constructor and freely writable
 * afterwards.
 */
package app.settings;

public final class Cell
{
    public short depth;
    public short cellCount;
    public short size;
    public short counter;

    public Cell( short depth, short cellCount, short size, short counter)
    {
        this.depth = depth;
        this.cellCount = cellCount;
        this.size = size;
        this.counter = counter;
    }
}
