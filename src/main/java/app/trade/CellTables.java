/*
 * Plain mutable holder for two short arrays and a byte array, with no logic.
 */
package app.trade;

public final class CellTables
{
    public short[] values;

    public short[] counter;

    public byte[] flags;
}
