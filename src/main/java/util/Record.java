/*
 * Plain mutable record of four integers, a label and a two-dimensional string table.
 */
package util;

public final class Record {
    public int counter;
    public int value;
    public int depth;
    public int cellCount;
    public String label;
    public String[][] values;

}
