/*
 * Declares one setValue callback that receives a single string value.
 */
package trade;

public interface TradeListener {

    void setValue(String s);
}
