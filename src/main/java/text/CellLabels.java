/*
 * Plain mutable holder of a string, a string grid and four ints.
 */
package text;

public final class CellLabels {
    public String description;
    public String[][] cellCount;
    public int label;
    public int counter;
    public int index;
    public int size;
}
