/*
 * Records a payload entry. The constructor copies every argument into its field and stamps
 * createdAt with System.currentTimeMillis(). The field initializers (empty strings, -1, a fresh
 * Payload) are therefore replaced as soon as construction finishes.
 */
package app.settings;

public final class PayloadEntry {

    public String label = "";
    public byte depth;
    public short cellCount;
    public short cellLimit;
    public int   offset       = -1;
    public String description = "";
    public Payload payload = new Payload();
    public int   index        = -1;
    public int   counter      = -1;
    public long  createdAt;

    /**
     * Arguments are stored as given with no null or range checks, so a null label or payload
     * replaces the defaults.
     */
    public PayloadEntry(String label, byte depth, short cellCount, short cellLimit,
                 int offset, String description,
                 Payload payload,
                 int index, int counter) {
        this.label       = label;
        this.cellCount   = cellCount;
        this.cellLimit   = cellLimit;
        this.offset      = offset;
        this.description = description;
        this.payload     = payload;
        this.index       = index;
        this.counter     = counter;
        this.createdAt   = System.currentTimeMillis();
        this.depth = depth;
    }
}
