package settings;

public final class CellPool {
    public Cell[] cells;

    /**
     * Any kind outside 0 to 3 leaves cells null; slots start null.
     */
    public CellPool(int kind) {
        if (kind == 0) cells = new Cell[8];
        if (kind == 1) cells = new Cell[18];
        if (kind == 2) cells = new Cell[10];
        if (kind == 3) cells = new Cell[2];
    }
}
