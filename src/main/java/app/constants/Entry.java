/*
 * Mutable public-field record holding an entry's label, counters, sizes, positions, description,
 * details and creation time; its only constructor sets every field and stamps the creation time.
 */
package app.constants;

public final class Entry {
    public String label = "";
    public byte counter;
    public short depth;
    public short cellCount;
    /**
     * 0xFFFFFFFF is -1 as an int; the only constructor overwrites this and every other initialised
     * field, so these defaults never outlast construction.
     */
    public int index = 0xFFFFFFFF;
    public String description = "";
    public EntryDetails details = new EntryDetails();
    public int offset = 0xFFFFFFFF;
    public int limit = 0xFFFFFFFF;
    public long createdAt;
    
    public Entry(String label, byte counter, short depth, short cellCount, int index, String description, EntryDetails details, int offset, int limit) {
        this.label = label;
        this.depth = depth;
        this.cellCount = cellCount;
        this.index = index;
        this.description = description;
        this.details = details;
        this.offset = offset;
        this.limit = limit;
        // Wall-clock milliseconds since the Unix epoch, read once when the entry is built.
        this.createdAt = System.currentTimeMillis();
        this.counter = counter;
    }
}
