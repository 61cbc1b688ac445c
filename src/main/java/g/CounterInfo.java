/*
 * Plain record around a Counter; desc starts as an empty string rather than null.
 */
package g;

public final class CounterInfo {
    public Counter counter;
    public int field;
    public int depth;
    public int itemLength;
    public String desc = "";
}
