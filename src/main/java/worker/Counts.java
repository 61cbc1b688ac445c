/*
 * Holds three public mutable int fields with no logic, each starting at zero.
 */
package worker;

public final class Counts {
  public int cellCount;
  public int fieldA;
  public int counter;
}
