/*
 * Mutable public-field record; its ints start at zero and its string and 2-D array references
 * start null.
 */
package constants;

public final class CellData {
    public int depth;
    public String label;
    public int cellCount;
    public int counter;
    public int value;
    public String[][] description;
}
