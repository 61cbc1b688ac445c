/*
 * Callback contract with a no-argument finish notice and a field-and-label update.
 */
package trade;

public interface TradeCallback { void onFinish(); void onUpdate(String field, String label); }
