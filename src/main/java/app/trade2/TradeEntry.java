/*
 * Mutable holder for one trade entry's values, with all fields public and assigned by a single
 * constructor that also records when the entry was made.
 */
package app.trade2;

public final class TradeEntry {
    public String width = "";
    public byte codes;
    public short keys;
    public short label;
    public int labels=-1;
    public String description="";
    public Section section=new Section();
    public int depth=-1;
    public int offset=-1;
    public long createdAt;


    public TradeEntry(String width,
            byte codes, short keys, short label, int labels, String description,
            Section section,
            int depth, int offset){
        this.width=width;
        this.keys=keys;
        this.label=label;
        this.labels=labels;
        this.description=description;
        this.section=section;
        this.depth=depth;
        this.offset=offset;
        // The creation time is read from the system clock in milliseconds since the epoch, rather
        // than being passed in by the caller.
        this.createdAt=System.currentTimeMillis();
        this.codes=codes;
    }

}
