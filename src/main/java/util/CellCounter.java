/*
 * Plain holder of three public ints set by its constructors, with no methods or checks of its own.
 */
package util;

public final class CellCounter {
    public int cellCount;
    public int value;
    public int counter;

    public CellCounter(int cellCount,
                       int value, int counter)
                       {
        // Values are stored as given, with no range checks, and callers can still change them
        // later through the public fields.
        this.cellCount = cellCount;
        this.value = value;
        this.counter = counter;
    }

    // counter keeps its default of 0
    public CellCounter(int cellCount,
                       int value)
    {
        this.cellCount = cellCount;
        this.value = value;
    }
}
