/*
 * Declares one onEvent callback taking an int code and an args object.
 */
package g;

public interface EventListener {

    void onEvent(int code, Object args);
}
