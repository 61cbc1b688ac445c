/*
 * Mutable holder of integer layout values; constructors set only depth and cellCount, leaving the
 * others zero.
 */
package worker;

public final class Layout {
  public int depth;
  public int cellCount;
  public int description;
  public int label;
  public int counter = 0;
  public int state;

  public Layout(int depth, int cellCount) {
    this.depth = depth;
    this.cellCount = cellCount;
  }

  /**
   * Equivalent to calling Layout(0, 0).
   */
  public Layout() {
    this.depth = 0;
    this.cellCount = 0;
  }
}
