/*
 * Mutable holder for seven public values about one cell; the constructor stores each argument
 * unchecked, so null strings stay null.
 */
package app.worker;

public final class CellInfo {

    public int kind;
    public int depth;
    public int cellCount;
    public String label;
    public String description;
    public int value;
    public int counter;

    /**
     * The byte kind widens to int keeping its sign, so a byte of -1 is stored as -1, not 255.
     */
    public CellInfo(byte kind, int depth, int cellCount, String label, String description, int value, int counter) {
        this.kind = kind;
        this.depth = depth;
        this.cellCount = cellCount;
        this.label = label;
        this.description = description;
        this.value = value;
        this.counter = counter;
    }
}
