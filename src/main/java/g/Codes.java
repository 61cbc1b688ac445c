/*
 * Plain mutable holder of two short arrays and one byte array, with no behavior.
 */
package g;

public final class Codes {
    public short[] depth;
    public short[] cellCount;
    public byte[] counter;
}
