package g;

public final class CellArrays {

    /**
     * Every slot starts null, since the constructor only sizes the array and never fills it.
     */
    public Cell[] cells;

    // Array size is chosen by layout index 0..3; other values leave the field null.
    public CellArrays(int kind) {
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
