/*
 * Plain mutable holder pairing two TextCell arrays with an integer count.
 */
package b;

public final class TextGrid {
  public TextCell[] cells;
  public TextCell[] counter;
  public int cellCount;
}
