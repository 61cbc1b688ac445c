/*
 * Tracks a depth and a cell count, keeps the starting count in totalCells and sets enabled to
 * false.
 */
package app.task;

public final class CellCount {
  public int depth;
  public int cellCount;
  public int padding = 3;
  public int totalCells;
  public boolean enabled;

  public CellCount(int depth, int cellCount) {
    this.depth = depth;
    this.totalCells = cellCount;
    this.cellCount = cellCount;
    this.enabled = false;
  }
}
