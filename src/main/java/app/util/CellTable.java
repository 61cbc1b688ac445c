package app.util;

public final class CellTable {

    /**
     * Stays null for set counts outside 0 to 3; a created array's slots hold null until assigned.
     */
    public Cell[] cellCount;

    public CellTable(int setCount) {
        // Each known set has a fixed number of cells; other values leave the table unset
        if (setCount == 0) {
            cellCount = new Cell[8];
        }
        if (setCount == 1) {
            cellCount = new Cell[18];
        }
        if (setCount == 2) {
            cellCount = new Cell[10];
        }
        if (setCount == 3) {
            cellCount = new Cell[2];
        }
    }
}
