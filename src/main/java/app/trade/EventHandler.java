/*
 * A single callback that receives an int and an object for each event.
 */
package app.trade;

public interface EventHandler {

    void onEvent(int i, Object o);
}
