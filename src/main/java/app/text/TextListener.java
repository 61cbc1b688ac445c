/*
 * Callback interface with a no-argument reset and a record that takes text and tag strings.
 */
package app.text;

public interface TextListener {
    void reset();
    void record(String text, String tag);
}
