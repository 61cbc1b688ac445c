/*
 * Mutable holder of three public ints, set through either of two constructors.
 */
package app.trade3;

public final class CellCounter {
    public int cellCount, cellValue, counter;

    public CellCounter(final int cellCount, final int cellValue, final int counter) {
        this.cellCount = cellCount;
        this.cellValue = cellValue;
        this.counter = counter;
    }

    /**
     * Leaves counter at Java's default value of zero.
     */
    public CellCounter(final int cellCount, final int cellValue) {
        this.cellCount = cellCount;
        this.cellValue = cellValue;
    }
}
