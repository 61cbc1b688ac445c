/*
 * Holds a board's cells in an array beside a separately set count.
 */
package app.trade2;

public final class Board {
   public int cellCount;
   public Cell[] cells;
}
