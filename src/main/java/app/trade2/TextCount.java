/*
 * Public holder of a text string and two int counts.
 */
package app.trade2;

public final class TextCount {
    public String text;
    public int counter;
    public int cellCount;
}
