/*
 * Plain mutable holder of a count, label and total, without validation.
 */
package cell;

public final class CellTally {
  public int count;
  public String label;
  public int total;
}
