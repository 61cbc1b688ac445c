/*
 * Holds thirteen public int fields and no methods or checks, so each field stays zero until a
 * caller assigns it.
 */
package trade;

/**
 * The class is final, but none of its fields are final, so any code can change them at any time.
 */
public final class GridLayout {
  public int cellCount;

  public int value;

  public int counter;

  public int description;

  public int depth;

  public int grid;

  public int offset;

  public int createdAt;

  public int label;

  public int index;

  public int total;

  public int state;

  public int position;
}
