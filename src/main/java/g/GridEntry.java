/*
 * Record whose constructor resolves a byte index into the shared static cells table and scales the
 * raw count down.
 */
package g;

public final class GridEntry {
    // Shared lookup table, indexed by the constructor's byte argument
    public static Cell[] cells;
    public int depth;
    public int cellCount;
    public short counter;
    public Cell cell;

    static {
        Static.regClass(13);
        cinitclone();
    }

    public static void cinitclone() {}

    public static void clears() {
        cells = null;
    }

    public GridEntry(byte index, int depth, int rawCellCount, short counter) {
        // Throws NullPointerException while cells is null, as after clears(), and
        // ArrayIndexOutOfBoundsException for a negative or too-large index.
        cell = cells[index];
        this.depth = depth;
        // Integer division truncates: 2500 gives 2, and 999 gives 0.
        cellCount = rawCellCount / 1000;
        this.counter = counter;
    }
}
