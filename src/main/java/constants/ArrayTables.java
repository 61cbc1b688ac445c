/*
 * Plain holder with no logic: two public short arrays and one byte array, each null until
 * assigned.
 */
package constants;

public final class ArrayTables {
    public short[] widths;
    public short[] heights;
    public byte[] codes;
}
