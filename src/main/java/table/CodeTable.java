/*
 * Plain holder of two public Cell arrays and an int, with no logic.
 */
package table;

public final class CodeTable {
  public Cell[] keys;

  public Cell[] codes;

  public int cellCount;
}
