/*
 * Groups one short and two byte public fields, each starting at zero.
 */
package settings;

public final class Numbers {
    public short shortValue;
    public byte byteOne;
    public byte byteTwo;
}
