/*
 * Holds one task record in seven public mutable fields, which the constructor sets without checks.
 */
package task;

public final class TaskEntry {
    public int enabled;
    public int label;
    public int depth;
    public String description;
    public String cellCount;
    public int value;
    public int counter;

    /**
     * The enabled argument is a byte widened to the int field with its sign kept, so passing
     * (byte) -1 stores -1.
     */
    public TaskEntry(byte enabled, int label, int depth, String description,
                  String cellCount, int value, int counter) {
        this.enabled = enabled;
        this.label = label;
        this.depth = depth;
        this.description = description;
        this.cellCount = cellCount;
        this.value = value;
        this.counter = counter;
    }
}
