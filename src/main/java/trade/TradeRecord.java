/*
 * Mutable holder for one trade record's fields, all public. The instance initializer sets default
 * values first; then the only constructor assigns every field, copying arguments and setting
 * counter from the clock.
 */
package trade;

public final class TradeRecord {

    public String label;
    public byte depth;
    public short cellCount;
    public short cellCapacity;
    public int offset;
    public String description;
    public RecordStamp createdAt;
    public int index;
    public int size;
    public long counter;

    public TradeRecord(String label, byte depth, short cellCount, short cellCapacity,
            int offset, String description,
            RecordStamp createdAt, int index, int size) {
        this.label = label;
        this.cellCount = cellCount;
        this.cellCapacity = cellCapacity;
        this.offset = offset;
        this.description = description;
        this.createdAt = createdAt;
        this.index = index;
        this.size = size;
        // counter is the wall-clock time in milliseconds at construction, not a caller value.
        this.counter = System.currentTimeMillis();
        this.depth = depth;
    }

    {  // defaults, applied before the constructor body runs
        // Because the constructor reassigns each of these fields, these defaults never survive
        // construction.
        this.label = "";
        this.offset = -1;
        this.description = "";
        this.createdAt = new RecordStamp();
        this.index = -1;
        this.size = -1;
    }
}
