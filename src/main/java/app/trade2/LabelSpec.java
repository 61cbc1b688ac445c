/*
 * Stores nine constructor arguments unchanged and sorts codes, not depth, into two ranges through
 * description() and counter().
 */
package app.trade2;

public final class LabelSpec
{
    public short width;

    public byte codes;

    public byte labels;

    public String keys;

    public String label;

    public byte depth;

    public short cellCount;

    public short value;
    
    public boolean offset;
    
    /**
     * No argument is checked, so keys and label may be null.
     */
    public LabelSpec(
        short width,
        byte codes,
        byte labels,
        String keys,
        String label,
        byte depth,
        short cellCount,
        short value,
        boolean offset )
    {
        this.width = width;
        this.codes = codes;
        this.labels = labels;
        this.keys = keys;
        this.label = label;
        this.depth = depth;
        this.cellCount = cellCount;
        this.value = value;
        this.offset = offset;
    }
    
    // true when codes lies in 0..15
    public final boolean description()
    {
       // codes is a signed byte, so negative values and 16 to 22 make both methods return false,
       // and no value makes both return true.
       if ( codes >= 0 && codes <= 15 ) return true;
       
       return false;
    }
    
    // true when codes lies in 23..25
    public final boolean counter()
    {
       if ( codes >= 23 && codes <= 25 ) return true;
       
       return false;
    }
}
