/*
 * Plain mutable holder for a named array of grid cells, with no behaviour.
 */
package e;

public final class TradeGrid
{
  /**
   * Set separately from the array; nothing here keeps it equal to cells.length.
   */
  public int cellCount;
  public String name;
  public GridCell[] cells;
}
