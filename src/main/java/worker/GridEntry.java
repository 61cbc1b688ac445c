package worker;

public final class GridEntry {

    public static Cell[] cellCount;

    public int value;
    public int description;
    public short depth;
    public Cell counter;

    static {
        Static.regClass(13);
        cinitclone();
    }

    public GridEntry(byte size, int value, int description, short depth) {
        // Throws after clears(), or when size is negative or past the table's end.
        this.counter = cellCount[size];
        this.value = value;
        // Integer division truncates toward zero, so 2500 becomes 2.
        this.description = description / 1000;
        this.depth = depth;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        cellCount = null;
    }
}
