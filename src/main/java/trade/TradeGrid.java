/*
 * Final mutable holder whose public fields start at zero, null and zero.
 */
package trade;

public final class TradeGrid { public int cellCount; public String label; public int counter; }
