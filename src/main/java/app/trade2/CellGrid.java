/*
 * Plain mutable holder of a two-dimensional label array, one label and four ints, with no methods.
 */
package app.trade2;

public final class CellGrid
{
    public String[][] labels;
    public String label;
    public int cellCount;
    public int counter;
    public int depth;
    public int fieldA;
}
