/*
 * Holds three public, mutable int fields that either constructor fills, with no other behavior.
 */
package worker;

public final class CellCounter {
    public int cellCount;
    public int value;
    public int counter;
    
    public CellCounter(int cellCount, int value, int counter) {
        this.cellCount = cellCount;
        this.value = value;
        this.counter = counter;
    }
    
    /**
     * Leaves counter at Java's default of zero.
     */
    public CellCounter(int cellCount, int value) {
        this.cellCount = cellCount;
        this.value = value;
    }
}
