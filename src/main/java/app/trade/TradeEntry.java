/*
 * Pairs a text label with an integer offset, defaulting to null and zero.
 */
package app.trade;

public final class TradeEntry {
  public int offset;
  public String label;
}
