/*
 * Plain mutable holder of a counter, text and cell count, without logic.
 */
package cell;

public final class CellCounter {
    public int counter;

    public String text;

    public int cellCount;
}
