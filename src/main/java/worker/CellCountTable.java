package worker;

public final class CellCountTable {
    private static CellMap table;

    static {
        // registers this class with the runtime before the table is built
        Static.regClass(39);
        cinitclone();
    }

    public static void cinitclone() {
        table = new CellMap();
    }

    public static void register(Cell cell) {
        table.put(new Short(cell.shortCode), cell);
    }

    public static Cell getCell(short code) {
        return (Cell) table.get(new Short(code));
    }

    public static void clears() {
        // After this, register and getCell throw NullPointerException until cinitclone builds a
        // new map.
        table = null;
    }
}
