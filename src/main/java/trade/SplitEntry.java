/*
 * Record whose constructor splits two texts into string arrays and keeps the other arrays as
 * passed.
 */
package trade;

public final class SplitEntry {
    public int depth;
    public short[] codes;
    public String[] counter;
    public String[] label;
    public String[] description;
    public short cellCount;

    public SplitEntry(byte b,
                 String counterText,
                 String labelText,
                 final String[] descriptions,
                 final short[] codes,
                 final short cellCount) {
        // The byte widens to int with its sign kept, so -1 stays -1.
        this.depth = b;
        // Both splits pass the same 155 argument, but through different StringTables instances.
        counter = StringTables.primary.split(counterText,
                155);
        label = StringTables.secondary.split(labelText,
                155);
        description = descriptions;
        this.codes = codes;
        this.cellCount = cellCount;
    }
}
