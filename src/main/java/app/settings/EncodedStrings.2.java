package app.settings;

/*
 * Registry of cells keyed by their short id.
 */

public final class EncodedStrings {
    static {
        Static.regClass(39);
        cinitclone();
    }

    private static CellTable cellCount;

    /**
     * Also runs at class load; each call replaces the table, so get no longer finds earlier cells.
     */
    public static void cinitclone() {
        cellCount = new CellTable();
    }

    public static void put(Cell cell) {
        CellTable value = cellCount;
        value.put(new Short(cell.id), cell);
    }

    public static Cell get(short s) {
        CellTable value = cellCount;
        return (Cell) value.get(new Short(s));
    }

    /**
     * Afterwards put and get throw NullPointerException until cinitclone runs again.
     */
    public static void clears() {
        cellCount = null;
    }
}
