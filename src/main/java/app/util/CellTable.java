package app.util;

public final class CellTable {

    /**
     * Stays null for kinds outside 0 to 3; a created array's slots hold null until assigned.
     */
    public Cell[] cells;

    public CellTable(int kind) {
        // Each known kind has a fixed number of cells; other values leave the table unset
        if (kind == 0) {
            cells = new Cell[8];
        }
        if (kind == 1) {
            cells = new Cell[18];
        }
        if (kind == 2) {
            cells = new Cell[10];
        }
        if (kind == 3) {
            cells = new Cell[2];
        }
    }
}
