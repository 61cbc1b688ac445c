/*
 * Plain mutable holder of a cell count and two public text fields.
 */
package settings;

public final class CellInfo {
    /**
     * Defaults to zero and is never range-checked here.
     */
    public int cellCount;
    public String counter, label;
}
