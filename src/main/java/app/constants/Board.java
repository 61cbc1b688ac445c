package app.constants;

public final class Board {
    public Cell[] cellCount;

    // The variant selects how many cells the board holds.
    public Board(int parameter) {
        // Values outside 0 to 3 leave cellCount null; each new array's cells start null.
        if(parameter == 0) {
            cellCount = new Cell[8];
        }
        if(parameter == 1) {
            cellCount = new Cell[18];
        }
        if(parameter == 2) {
            cellCount = new Cell[10];
        }
        if(parameter == 3) {
            cellCount = new Cell[2];
        }
    }
}
