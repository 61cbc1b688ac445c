/*
 * Holds nine public mutable fields, copied unchanged from the constructor arguments, plus two
 * inclusive range checks on depth.
 */
package j;

public final class CellConfig {
    public short label;
    public byte depth;
    public byte cellCount;
    public String text;
    public String offset;
    public byte description;
    public short counter;
    public short maxCount;
    public boolean enabled;

    public CellConfig(short label, byte depth, byte cellCount, String text,
            String offset, byte description, short counter,
            short maxCount, boolean enabled){
        this.label = label;
        this.depth = depth;
        this.cellCount = cellCount;
        this.text = text;
        this.offset = offset;
        this.description = description;
        this.counter = counter;
        this.maxCount = maxCount;
        this.enabled = enabled;
    }

    /**
     * True for depth 0 through 15 inclusive; since byte is signed, a negative depth such as -1
     * gives false.
     */
    public final boolean isLowValue(){
        if(depth >= 0 && depth <= 15) return true;
        return false;
    }

    /**
     * True only for depth 23, 24 or 25, so depths 16 to 22 and above 25 count as neither low nor
     * high.
     */
    public final boolean isHighValue(){
        if(depth >= 23 && depth <= 25) return true;
        return false;
    }
}
