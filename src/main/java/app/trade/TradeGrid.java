/*
 * Plain mutable holder of one int and two String fields, without methods.
 */
package app.trade;

public final class TradeGrid {
  public int cellCount;
  public String fieldA;
  public String counter;
}
