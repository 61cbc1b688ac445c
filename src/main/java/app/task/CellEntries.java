/*
 * Plain mutable holder of six public fields with no methods or logic.
 */
package app.task;

/**
 * A holder of data.
 */
public final class CellEntries {
    public int counter;
    public String description;
    public int depth;
    public int cellCount;
    public int index;
    public String[][] table;
}
