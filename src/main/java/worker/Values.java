/*
 * Holds one short and two byte public fields, all mutable and zero by default.
 */
package worker;

public final class Values {
  public short shortValue;
  public byte byteA;
  public byte byteB;
}
