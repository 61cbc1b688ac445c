/*
 * Mutable holder pairing an integer depth with a label, without behavior.
 */
package worker;

public final class Entry {
  public int depth;
  public String label;
}
