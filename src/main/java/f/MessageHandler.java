/*
 * Declares one onMessage callback taking an int and an arbitrary object.
 */
package f;

public interface MessageHandler {

    void onMessage(int i, Object obj);
}
