/*
 * Mutable holder of six public int fields; both constructors set only depth and cellCount, and the
 * other four start at zero.
 */
package task;

public final class TaskPosition {

    public int depth;
    public int cellCount;
    public int offset;
    public int length;
    public int counter = 0;
    public int enabled = 0;

    public TaskPosition() {
        this.depth = 0;
        this.cellCount = 0;
    }

    /**
     * Stores both arguments as given, with no range checks.
     */
    public TaskPosition(int index, int size) {
        this.depth = index;
        this.cellCount = size;
    }
}
