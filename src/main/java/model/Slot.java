/*
 * Mutable holder for a slot's label, size counts, position, details and creation time.
 */
package model;

public final class Slot {
    public String label="";
    public byte depth;
    public short cellCount;
    public short capacity;
    public  int offset=-1;
    public String description="";
    public SlotDetails details= new SlotDetails();
    public int counter=-1;
    public int index=-1;
    public long stamp;
    /**
     * The only constructor reassigns every field, so the -1, empty-string and new SlotDetails
     * initial values are always replaced; stamp takes the construction time in epoch milliseconds.
     */
    public Slot(String lbl, byte dpt, short cnt, short cap, int off, String desc, SlotDetails details, int cnter, int ix) {
        label = lbl;
        cellCount = cnt;
        capacity = cap;
        offset = off;
        description = desc;
        this.details = details;
        counter = cnter;
        index = ix;
        stamp = System.currentTimeMillis();
        depth=dpt;
    }
}
