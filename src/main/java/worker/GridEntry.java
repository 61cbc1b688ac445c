package worker;

public final class GridEntry {

    public static Cell[] cells;

    public int value;
    public int description;
    public short depth;
    public Cell cell;

    static {
        Static.regClass(13);
        cinitclone();
    }

    public GridEntry(byte index, int value, int description, short depth) {
        // Throws after clears(), or when index is negative or past the table's end.
        this.cell = cells[index];
        this.value = value;
        // Integer division truncates toward zero, so 2500 becomes 2.
        this.description = description / 1000;
        this.depth = depth;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        cells = null;
    }
}
