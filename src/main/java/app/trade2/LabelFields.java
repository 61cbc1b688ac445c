/*
 * Thirteen public int fields with no behaviour; each starts at zero and is set by callers.
 */
package app.trade2;

public final class LabelFields {
    public int width;
    public int codes;
    public int labels;
    public int keys;
    public int depth;
    public int cellCount;
    public int count;
    public int offset;
    public int description;
    public int grid;
    public int createdAt;
    public int height;
    public int updatedAt;
}
