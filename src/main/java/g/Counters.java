/*
 * Holds a public array of three int counters, shared by reference.
 */
package g;

public final class Counters {

  public int[] counters = new int[3];

}
