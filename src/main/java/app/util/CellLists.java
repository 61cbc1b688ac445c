/*
 * Public holder of a count starting at zero and two Cell arrays starting null.
 */
package app.util;

public final class CellLists {

  public int cellCount = 0;
  public Cell[] cells;
  public Cell[] counter;

}
