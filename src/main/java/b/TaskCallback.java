/*
 * Declares one dispatch callback taking an int code and an arbitrary object.
 */
package b;

public interface TaskCallback {

    void dispatch(int i, Object obj);
}
