/*
 * Holds three public int fields that callers can change directly, filled in by either constructor.
 */
package task;

public final class CellState {
    public int cellCount;
    public int index;
    public int counter;

    public CellState(int cell, int index, int counter) {
        this.cellCount = cell;
        this.index = index;
        this.counter = counter;
    }

    /**
     * Leaves counter unassigned, so it keeps Java's int default of 0.
     */
    public CellState(int cell, int index) {
        this.cellCount = cell;
        this.index = index;
    }
}
