/*
 * Final mutable holder with a public text field and two ints, which default to null and zero.
 */
package app.text;

public final class TextStats {
    public String text;
    public int cellCount;
    public int counter;
}
