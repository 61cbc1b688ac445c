/*
 * Board is a final data holder with two public Cell arrays and an int count, and no methods.
 */
package app.trade;

public final class Board {

    public Cell[] counter;
    public Cell[] cells;
    public int cellCount;
}
