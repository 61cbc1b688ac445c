/**
 * Carries nine public fields set straight from the constructor and sorts depth into two ranges:
 * isLowDepth is true for 0 through 15, and isHighDepth for 23 through 25 (0x17 to 0x19). Because
 * depth is a signed byte, negative values and 16 through 22 satisfy neither test. The fields stay
 * public and mutable after construction, so a later change to depth changes both answers.
 */
public final class CellSpec {
    public short cellCount;
    public byte depth;
    public byte offset;
    public String label;
    public String description;
    public byte kind;
    public short counter;
    public short span;
    public boolean enabled;

    public CellSpec(short cellCount,
                byte depth, byte offset, String label, String description,
                byte kind, short counter, short span, boolean enabled)
    {
        this.cellCount = cellCount;
        this.depth = depth;
        this.offset = offset;
        this.label = label;
        this.description = description;
        this.kind = kind;
        this.counter = counter;
        this.span = span;
        this.enabled = enabled;
    }

    public final boolean isLowDepth() {
        if (depth >= 0 && depth <= 0x0F) {
            return true;
        }
        return false;
    }

    public final boolean isHighDepth() {
        if (depth >= 0x17 && depth <= 0x19) {
            return true;
        }
        return false;
    }
}
