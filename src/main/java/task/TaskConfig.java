/*
 * Holds related values in public mutable fields with no methods or checks, so callers read and
 * write them directly.
 */
package task;

import javax.microedition.lcdui.Image;

public final class TaskConfig {
    public short label;
    public TaskEntry[] entries;
    public TaskSlot[] slots;
    public byte[] values;
    public byte[][] table;
    public byte enabled;
    public byte depth;
    public byte offset;
    public String description;
    public Image[] grid;
    public int createdAt;
    public byte cellCount = 0;
}
