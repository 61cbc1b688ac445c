/*
 * Mutable holder of four public short fields, set together by the constructor and changed
 * directly.
 */
package app.util;

public final class Cursor {
  public short depth;
  public short offset;
  public short counter;
  public short index;
  public Cursor(short depth, short offset, short counter, short index) {
    this.depth = depth;
    this.offset = offset;
    this.counter = counter;
    this.index = index;
  }
}
