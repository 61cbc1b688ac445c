package trade;

public final class CellTable {
    public Cell[] cells;
    /**
     * Only kinds 0 to 3 allocate slots; any other value leaves cells null.
     */
    public CellTable(int kind) {
        if (kind==0){
            cells = new Cell[8];
        }
        if (kind==1){
            cells = new Cell[18];
        }
        if (kind==2){
            cells = new Cell[10];
        }
        if (kind==3) {
            cells = new Cell[2];
        }
    }
}
