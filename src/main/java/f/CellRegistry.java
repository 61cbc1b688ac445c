/*
 * Keeps a static table from each cell's id to its cell, built by cinitclone and dropped by clears.
 */
package f;

public final class CellRegistry {
    private static CellMap table;

    static {
        Static.regClass(39);
        cinitclone();
    }

    public static void cinitclone() {
        table = new CellMap();
    }

    // Cells are keyed by their short id.
    public static void register(Cell cell) {
        table.put(new Short(cell.id), cell);
    }

    public static Cell find(short id) {
        return (Cell) table.get(new Short(id));
    }

    /**
     * Leaves table null, so cinitclone must run again before register or find.
     */
    public static void clears() {
        table = null;
    }
}
