/*
 * Public mutable holder for two short arrays and one byte array, with no logic.
 */
package util;

public final class Lookup {

    public short[] shortValues;
    public short[] otherShortValues;
    public byte[] byteValues;

}
