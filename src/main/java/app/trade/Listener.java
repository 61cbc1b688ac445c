/*
 * Callback that receives an int reason code and an untyped payload for each change.
 */
package app.trade;

public interface Listener {
    void onChange(int reason, Object data);
}
