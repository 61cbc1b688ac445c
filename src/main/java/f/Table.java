/*
 * Plain data holder for a label, a counter string and a cell count.
 */
package f;

public final class Table {
  public String label;

  public String counter;

  public int cellCount;
}
