/*
 * Holds two short arrays and a byte array as public fields, each null until assigned.
 */
package settings;

public final class ShortTables {
   public short[] values;
   public byte[] counter;
   public short[] depth;
}
