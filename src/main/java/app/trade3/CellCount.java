/*
 * Keeps a depth and a cell count, copies the starting count into initialCellCount, and defaults
 * mode to 3.
 */
package app.trade3;

public final class CellCount {
  public int depth;
  public int cellCount;
  public int mode = 3;
  public int initialCellCount;
  public boolean description;

  public CellCount(int depth, int cellCount) {
    this.depth = depth;
    this.initialCellCount = cellCount;
    this.cellCount = cellCount;
    this.description = false;
  }
}
