package trade;

final public class CellRegistry {

    static private CellMap cellCount;

    static {
        Static.regClass(39);
        cinitclone();
    }

    public static void cinitclone() {
        cellCount = new CellMap();
    }

    public static void register(Cell c) {
        CellRegistry.cellCount.put(new Short(c.id),c);
    }

    public static Cell find(short s) {
        return (Cell) cellCount.get(new Short(s));
    }

    /**
     * After this, register and find throw NullPointerException until cinitclone creates a new map.
     */
    public static void clears() {
        cellCount = null;
    }
}
