/*
 * Mutable holder of one entry's fields, with two checks that classify its depth.
 */
package model;

public final class Entry {
    public byte depth;
    public byte offset;     // signed
    public short counter;
    public String label;
    public boolean enabled;
    public String description;
    public byte kind;
    public short cellCount;
    public short weight;

    /**
     * Parameter order differs from field order: cellCount comes first and enabled last.
     */
    public Entry(short cellCount,
            byte depth, byte offset, String label, String description, byte kind, short counter, short weight, boolean enabled) {
        this.cellCount = cellCount;
        this.depth = depth;
        this.offset = offset;
        this.label = label;
        this.description = description;
        this.kind = kind;
        this.counter = counter;
        this.weight = weight;
        this.enabled = enabled;
    }

    /**
     * True for depth 0 through 15; negative byte values fail.
     */
    public final boolean isShallow() {
        return depth >= 0 && depth <= 15;
    }

    /**
     * True only for 23 to 25, so depths 16 to 22 are neither shallow nor deep.
     */
    public final boolean isDeep() {
        return depth >= 23 && depth <= 25;
    }
}
