package app.constants;

public final class Board {
    public Cell[] cells;

    // The variant selects how many cells the board holds.
    public Board(int kind) {
        // Values outside 0 to 3 leave cells null; each new array's cells start null.
        if(kind == 0) {
            cells = new Cell[8];
        }
        if(kind == 1) {
            cells = new Cell[18];
        }
        if(kind == 2) {
            cells = new Cell[10];
        }
        if(kind == 3) {
            cells = new Cell[2];
        }
    }
}
