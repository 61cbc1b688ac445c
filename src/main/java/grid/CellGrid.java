/*
 * Holds a grid's depth, its cell counts and an over flag, all as public mutable fields.
 */
package grid;

public final class CellGrid {
    public int depth;
    public int cellCount;
    public int CELL_COUNT = 3;
    public int startCellCount;
    public boolean over;

    public CellGrid(int _depth,int _cellcount){
        depth = _depth;
        // Starting and current counts begin equal.
        startCellCount = _cellcount;
        cellCount = _cellcount;
        over = false;
    }
}
