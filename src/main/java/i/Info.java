/*
 * Plain mutable holder of three public fields, with no behavior or validation.
 */
package i;

public final class Info {

  public int cellCount;

  public String fieldA;

  public String counter;
}
