/*
 * Builds cells that take a shared TableEntry from a static array by index and keep depth, counter
 * and a scaled cell count.
 */
package b;

public final class CellTable {

    public int depth;
    public int cellCount;
    public static TableEntry[] description;
    public short counter;
    public TableEntry entry;

    static {
        Static.regClass(13);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        description = null;
    }

    public CellTable(byte size, int depth, int cellCount, short counter) {
        // After clears() this throws NullPointerException; size must index into description.
        this.entry = description[size];
        this.depth = depth;
        // Integer division truncates, so 2500 becomes 2 and 999 becomes 0.
        this.cellCount = cellCount / 1000;
        this.counter = counter;
    }
}
