/*
 * Holds mutable worker fields: description starts as an empty string, cellCount as null, and the
 * ints at zero.
 */
package worker;

public final class WorkerState {
  public CellCount cellCount;
  public int fieldA;
  public int counter;
  public int depth;
  public String description = "";
}
