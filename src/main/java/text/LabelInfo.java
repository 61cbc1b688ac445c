/*
 * Mutable pair of an int depth and a String label, which default to zero and null.
 */
package text;

public final class LabelInfo {
    public int depth;
    public String label;
}
