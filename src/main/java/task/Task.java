/*
 * Holds one task's description, sizing, position, label and flag values in public mutable fields,
 * all set by a single constructor that also records when the object was built.
 */
package task;

public final class Task {

    public String description = "";
    public byte depth;
    public short cellCount;
    public short size;
    public int offset = -1;
    public String label = "";

    public TaskFlags enabled = new TaskFlags();
    public int counter = -1;
    public int createdAt = -1;
    public long timestamp;

    public Task(String aDescription, byte aDepth, short aCellCount, short aSize, int aOffset, String aLabel, TaskFlags aEnabled, int aCounter, int aCreatedAt) {
        description = aDescription;
        cellCount = aCellCount;
        size = aSize;
        offset = aOffset;
        label = aLabel;
        enabled = aEnabled;
        counter = aCounter;
        createdAt = aCreatedAt;
        // Wall-clock milliseconds taken at construction, separate from the caller-supplied
        // createdAt value.
        timestamp = System.currentTimeMillis();
        depth = aDepth;
    }
}
