/*
 * A mutable record of one entry with all fields public. Its only constructor assigns every field,
 * so the defaults declared on the fields, such as -1 and empty strings, are always overwritten.
 */
package data;

public final class Entry {
    public String label = "";
    public byte depth = 0;
    public short kind;
    public short cellCount;
    public int offset = -1;
    public String description = "";
    public EntryMeta meta = new EntryMeta();
    public int counter = -1;
    public int level = -1;
    public long createdAt = 0;
    
    public Entry(String label, byte depth, short kind, short cellCount, int offset, String description, EntryMeta meta, int counter, int level) {
        this.label = label;
        this.kind = kind;
        this.cellCount = cellCount;
        this.offset = offset;
        this.description = description;
        this.meta = meta;
        this.counter = counter;
        this.level = level;
        // The creation time is read from the system clock in epoch milliseconds rather than
        // supplied by the caller.
        this.createdAt = System.currentTimeMillis();
        this.depth = depth;
    }
}
