/*
 * Declares one setValue callback that receives a single text string.
 */
package text;

public interface TextCallback {

    void setValue(String text);
}
