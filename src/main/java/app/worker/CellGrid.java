/*
 * Plain mutable holder of grid dimensions and counters, all kept in public fields.
 */
package app.worker;

public final class CellGrid {

    public int rows;
    public int columns;
    public int depth;
    public int cellCount;
    public int state = 0;
    public int counter;

    public CellGrid() {
        rows = 0;
      columns = 0;
    }

    /**
     * Depth, cellCount and counter are not set here, so they stay at zero.
     */
    public CellGrid(int rows,
                    int columns) {
        this.rows = rows;
        this.columns = columns;
    }

}
