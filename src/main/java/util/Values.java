/*
 * Mutable holder of one short and two bytes, each defaulting to zero.
 */
package util;

public final class Values {
    public short shortValue;
    public byte firstByte;
    public byte secondByte;
}
