package g;

public final class CellArrays {

    /**
     * Every slot starts null, since the constructor only sizes the array and never fills it.
     */
    public Cell[] cellCount;

    // Array size is chosen by layout index 0..3; other values leave the field null.
    public CellArrays(int length) {
        if (length == 0) {
            cellCount = new Cell[8];
        }
        if (length == 1) {
            cellCount = new Cell[18];
        }
        if (length == 2) {
            cellCount = new Cell[10];
        }
        if (length == 3) {
            cellCount = new Cell[2];
        }
    }
}
