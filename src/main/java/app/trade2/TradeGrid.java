/*
 * Holds a grid's name, cell count and array of slots as public mutable fields.
 */
package app.trade2;

public final class TradeGrid {
    public int cellCount;
    public String name;
    public Slots[] keys;
}
