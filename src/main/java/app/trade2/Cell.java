/*
 * Plain mutable holder of four short values, all public and assigned by the constructor without
 * range checks.
 */
package app.trade2;

public final class Cell {
    public short cellCount;
    public short offset;
    public short counter;
    public short length;

    public Cell(short cellCount, short offset, short counter, short length) {
        this.cellCount = cellCount;
        this.offset = offset;
        this.counter = counter;
        this.length = length;
    }
}
