/*
 * Declares a handler that is reset and given string key-value pairs.
 */
package worker;

public interface TaskHandler {

    void reset();

    void apply(String key, String value);
}
