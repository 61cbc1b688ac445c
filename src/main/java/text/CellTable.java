/*
 * Plain holder of one byte array and two short arrays, without methods.
 */
package text;

public final class CellTable {
    public byte[] cellCount;
    public short[] label;
    public short[] depth;
}
