/*
 * Plain mutable holder pairing a Source with three ints; description starts non-null.
 */
package util;

public final class Grid {
    public Source source;
    public int cellCount;
    public int value;
    public int depth;
    public String description = "";
}
