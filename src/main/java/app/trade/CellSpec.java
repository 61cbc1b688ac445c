/*
 * Mutable data holder with public fields for a count, a label and cell types.
 */
package app.trade;

public final class CellSpec {
    public int cellCount;
    public String label;
    public CellType[] cellTypes;
}
