/*
 * Holds a cell count and two text fields as public mutable state, with no validation.
 */
package app.task;

public final class CellConfig {
    public int cellCount;

    public String label;

    public String counter;
}
