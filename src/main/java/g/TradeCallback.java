/*
 * Declares one handleMessage callback with an int code, a TradeRecord and text.
 */
package g;

public interface TradeCallback {

    void handleMessage(int code, TradeRecord record, String text);
}
