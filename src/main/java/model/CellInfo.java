/*
 * Plain mutable holder of seven public fields, all set by the one constructor and freely changed
 * afterwards.
 */
package model;

public final class CellInfo {
    public int label;
    public int depth;
    public int cellCount;
    public String name;
    public String description;
    public int counter;
    public int rank;

    public CellInfo(byte label,
                    int depth, int cellCount, String name, String description, int counter, int rank) {
        // The byte argument widens with its sign, so label starts within -128..127; byte 0xFF
        // becomes -1.
        this.label = label;
        this.depth = depth;
        this.cellCount = cellCount;
        this.name = name;
        this.description = description;
        this.counter = counter;
        this.rank = rank;
    }
}
