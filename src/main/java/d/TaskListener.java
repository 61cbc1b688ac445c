/*
 * Declares one prepare callback receiving an int code, a Record and a string.
 */
package d;

public interface TaskListener {

    void prepare(int code, Record r, String s);
}
