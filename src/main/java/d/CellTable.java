package d;

// Plain data holder; the two packed strings are unpacked into arrays on construction.
public final class CellTable {
    public int cellCount;
    public String[] names;
    public String[] description;
    public String[] counter;
    public short[] fieldA;
    public short enabled;

    public CellTable(byte count, String packedNames, String packedDescriptions, String[] counters, short[] values, short enabled) {
        // The byte widens with its sign, so counts above 127 arrive negative.
        this.cellCount = count;
        this.names = TextCodec.NAMES.unpack(packedNames, 155);
        this.description = TextCodec.DESCRIPTIONS.unpack(packedDescriptions, 155);
        // Both arrays are kept by reference, so later changes by the caller show here.
        this.counter = counters;
        this.fieldA = values;
        this.enabled = enabled;
    }
}
