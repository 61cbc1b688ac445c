/*
 * One labelled task entry whose depth and cell count are held as shorts.
 */
package d;

public final class TaskEntry {

    public String label;

    public short depth;

    public short cellCount;

    /**
     * Starts disabled; the constructor never sets it.
     */
    public boolean enabled = false;

    public TaskEntry(String label, short depth, short cellCount) {
        this.depth = depth;
        this.cellCount = cellCount;
        this.label = label;
    }
}
