package trade;

public final class CellTable {
    public Cell[] cellCount;
    /**
     * Only options 0 to 3 allocate slots; any other value leaves cellCount null.
     */
    public CellTable(int optionTable) {
        if (optionTable==0){
            cellCount = new Cell[8];
        }
        if (optionTable==1){
            cellCount = new Cell[18];
        }
        if (optionTable==2){
            cellCount = new Cell[10];
        }
        if (optionTable==3) {
            cellCount = new Cell[2];
        }
    }
}
