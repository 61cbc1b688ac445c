/*
 * Plain mutable holder of two byte fields and one short, each starting at zero.
 */
package app.constants;

public final class GridSizes {
    public byte byteValue;
    public short shortValue;
    public byte byteCount;
}
