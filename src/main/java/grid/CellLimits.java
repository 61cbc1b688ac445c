/*
 * Holds a depth and three cell counts as public fields, all zero by default.
 */
package grid;

public final class CellLimits {
    public int depth;
    public int cellCount;
    public int baseCellCount;
    public int startCellCount;
}
