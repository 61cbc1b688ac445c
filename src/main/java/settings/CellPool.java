package settings;

public final class CellPool {
    public Cell[] cellCount;

    /**
     * Any dif outside 0 to 3 leaves cellCount null; slots start null.
     */
    public CellPool(int dif) {
        if (dif == 0) cellCount = new Cell[8];
        if (dif == 1) cellCount = new Cell[18];
        if (dif == 2) cellCount = new Cell[10];
        if (dif == 3) cellCount = new Cell[2];
    }
}
