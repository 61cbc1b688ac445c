/*
 * Plain mutable holder of one byte array and two short arrays, with no methods.
 */
package app.trade2;

public final class CodeTable
{
    public byte[] keys;
    public short[] codes;
    public short[] width;
}
