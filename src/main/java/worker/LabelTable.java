/*
 * Mutable holder with public fields; until set, description and label are null and the ints are
 * zero.
 */
package worker;

public final class LabelTable {
    public String[][]description;
    public String label;
    public int code;
    public int counter;
    public int depth;
    public int cellCount;
}
