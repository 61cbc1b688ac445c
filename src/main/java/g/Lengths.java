/*
 * Plain mutable holder of three public int fields, each starting at zero.
 */
package g;

public final class Lengths {
    public int rowLength;
    public int recordCount;
    public int fieldCount;
}
