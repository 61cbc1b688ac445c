/**
 * Bundles an entry's label, sizes, value, description, Helper and index bounds. The constructor
 * assigns all ten fields, so the initial values (empty strings, -1, a fresh Helper) are
 * overwritten at once. It also stamps createdAt with System.currentTimeMillis() at construction
 * time.
 */
public final class EntryRecord {
    public String label = "";
    public byte depth;
    public short cellCount;
    public short offset;
    public int value = -1;
    public String description = "";
    public Helper helper = new Helper();
    public int index = -1;
    public int limit = -1;
    public long createdAt;

    public EntryRecord(String label,
             byte depth, short cellCount, short offset, int value, String description,
             Helper helper,
             int index, int limit) {
        this.label = label;
        this.cellCount = cellCount;
        this.offset = offset;
        this.value = value;
        this.description = description;
        this.helper = helper;
        this.index = index;
        this.limit = limit;
        this.createdAt = System.currentTimeMillis();
        this.depth = depth;
    }


}
