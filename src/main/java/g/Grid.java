/*
 * Plain mutable holder of four int fields, a string and a two-dimensional string array.
 */
package g;

public final class Grid {
    public int depth;
    public String label;
    public String[][] description;
    public int counter;
    public int cellCount;
    public int value;
}
