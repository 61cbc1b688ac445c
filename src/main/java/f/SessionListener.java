/*
 * Declares one onSessionUpdate callback with an index, a TradeState and a value.
 */
package f;

public interface SessionListener {

    void onSessionUpdate(int index, TradeState state, String value);
}
