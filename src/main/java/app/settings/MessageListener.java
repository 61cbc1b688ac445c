/*
 * One callback that receives an int code with an accompanying object.
 */
package app.settings;

public interface MessageListener {

    void handleMessage(int what, Object obj);
}
