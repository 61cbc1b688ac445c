/*
 * Plain mutable holder of four int fields, each starting at zero.
 */
package text;

public final class Stats {
    public int counter;

    public int depth;
    public int cellCount;
    public int total;
}
