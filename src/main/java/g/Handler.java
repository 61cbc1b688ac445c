/*
 * Declares one setText callback that receives a single string.
 */
package g;

public interface Handler {

    void setText(String s);
}
