/*
 * Bundles three public, mutable int fields that either constructor fills and callers change
 * directly.
 */
package app.worker;

public final class CellTracker {
    public int cellCount;
    public int value;
    public int counter;

    public CellTracker(int cellCount,
                             int value, int counter) {
        this.cellCount = cellCount;
        this.value = value;
        this.counter = counter;
    }

    /**
     * Leaves counter unassigned, so it keeps Java's default of zero.
     */
    public CellTracker(int cellCount,
                       int value) {
        this.cellCount = cellCount;
        this.value = value;
    }
}
