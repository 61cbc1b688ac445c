/*
 * Holds nine public, mutable fields describing a cell, all set by one constructor, and adds two
 * checks of whether the byte offset falls in one of two inclusive ranges.
 */
package task;

public final class CellSpec{
    public short primaryValue;
    public byte offset;
    public byte depth;
    public String description;
    public String label;
    public byte counter;
    public short cellCount;
    public short secondaryValue;
    public boolean enabled;

    public CellSpec(
    short primaryValue,
    byte offset,
    byte depth,
    String description,
    String label,
    byte counter,
    short cellCount,
    short secondaryValue,
    boolean enabled
    ){
        this.primaryValue = primaryValue;
        this.offset = offset;
        this.depth = depth;
        this.description = description;
        this.label = label;
        this.counter = counter;
        this.cellCount = cellCount;
        this.secondaryValue = secondaryValue;
        this.enabled = enabled;
    }

    /**
     * Both ends are inclusive, so offsets 0 and 15 pass and any negative byte fails.
     */
    public final boolean isOffsetInLowRange() { return offset >= 0 && offset <= 15; }
    /**
     * Only 23, 24 and 25 pass, so offsets 16 through 22 fall in neither range.
     */
    public final boolean isOffsetInHighRange() { return offset >= 23 && offset <= 25; }

};
