package app.trade;

public final class Entry {

    public int value;

    public int counter;

    public short depth;

    public static Cell[] cells;
    public Cell cell;

    static {
        // registers this class with the runtime helper before first use
        Static.regClass(13);
        cinitclone();
    }


    public Entry(byte index, int fieldValue, int rawCounter, short level) {

        // Needs cells non-null (clears() nulls it) and index within its bounds.
        cell = cells[index];

        value = fieldValue;

        // Integer division truncates toward zero: 2999 becomes 2, -1999 becomes -1.
        counter = rawCounter / 1000;

        depth = level;

    }

    public static void cinitclone() {

    }

    public static void clears() {

        cells = null;

    }

}
