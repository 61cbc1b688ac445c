/*
 * Plain holder of one count and two strings, with public mutable fields and no logic.
 */
package worker;

public final class Labels {
  /**
   * Starts at zero until assigned.
   */
  public int total;
  /**
   * Stays null until a caller assigns it, as does counter.
   */
  public String label;
  public String counter;
}
