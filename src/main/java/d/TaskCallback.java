/*
 * Declares one onMessage callback taking an int code and an object.
 */
package d;

public interface TaskCallback {

    void onMessage(int code, Object pack);
}
