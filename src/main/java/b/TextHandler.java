/*
 * Declares one setValue callback receiving an int, a Segment and a string.
 */
package b;

public interface TextHandler {

    void setValue(int i, Segment segment, String s);
}
