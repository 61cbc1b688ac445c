/*
 * Callback contract that passes two strings per call and has a separate reset with no arguments.
 */
package task;

public interface TaskCallback {
    void onPair(String first, String second);

    void reset();
}
