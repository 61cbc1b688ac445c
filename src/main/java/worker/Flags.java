/*
 * Holds mutable state fields: index starts at -1, and both booleans start false.
 */
package worker;

public final class Flags {
  public boolean active;
  public int index = -1;
  public boolean enabled = false;
}
