/*
 * Holds three int counters in a public array, all zero when created.
 */
package app.trade;

public final class CellGrid {
    public int[] cellCount = new int[3];
}
