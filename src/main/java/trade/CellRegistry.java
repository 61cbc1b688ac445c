/*
 * Static table of Cell objects keyed by their short id, filled through register and read through
 * find.
 */
package trade;

final public class CellRegistry {

    static private CellMap table;

    static {
        Static.regClass(39);
        cinitclone();
    }

    public static void cinitclone() {
        table = new CellMap();
    }

    public static void register(Cell c) {
        CellRegistry.table.put(new Short(c.id),c);
    }

    public static Cell find(short s) {
        return (Cell) table.get(new Short(s));
    }

    /**
     * After this, register and find throw NullPointerException until cinitclone runs again.
     */
    public static void clears() {
        table = null;
    }
}
