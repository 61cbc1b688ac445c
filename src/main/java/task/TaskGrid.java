/*
 * Groups thirteen public int fields with no methods, which callers read and write directly without
 * checks.
 */
package task;

/**
 * Every field starts at zero until a caller assigns it.
 */
public final class TaskGrid {
    public int created_at;
    public int counter;
    public int offset;
    public int enabled;
    public int fields;
    public int cells;
    public int depth;
    public int label;
    public int description;
    public int width;
    public int height;
    public int row;
    public int column;
}
