package f;

public final class CellRegistry {
    private static CellMap cellCount;

    static {
        Static.regClass(39);
        // Builds the map before the first register or find.
        cinitclone();
    }

    public static void cinitclone() {
        cellCount = new CellMap();
    }

    // Cells are keyed by their short id.
    public static void register(Cell cell) {
        cellCount.put(new Short(cell.id), cell);
    }

    public static Cell find(short id) {
        return (Cell) cellCount.get(new Short(id));
    }

    public static void clears() {
        // After this, register and find throw NullPointerException until cinitclone runs again.
        cellCount = null;
    }
}
