/*
 * Mutable public holder for a numeric code, a text and a label.
 */
package app.util;

public final class Cell {

  public int code = 0;
  public String text = null;
  public String label = null;
}
