/*
 * Holds a mutable grid offset with value, depth, counter and cell count fields.
 */
package app.trade;

public final class GridLayout {
  public int offsetX, offsetY, value, depth, counter = 0, cellCount = 0;
  public GridLayout() { offsetX = 0; offsetY = 0; }
  public GridLayout(int x, int y) { offsetX = x; offsetY = y; }
}
