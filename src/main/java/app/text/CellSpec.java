/*
 * Holds nine public fields set from the constructor and tests depth against two ranges:
 * isDepthSmall covers 0 to 15, and isDepthLarge covers 23 to 25.
 */
package app.text;

public final class CellSpec {
    public short offset;

    public byte depth;

    public byte extra;

    public String label;

    public String description;

    public byte counter;

    public short cellCount;

    public short span;

    public boolean visible;

    public CellSpec(short offset, byte depth, byte extra,
                    String label, String description, byte counter,
                    short cellCount, short span, boolean visible) {
        this.offset = offset;
        this.depth = depth;
        this.extra = extra;
        this.label = label;
        this.description = description;
        this.counter = counter;
        this.cellCount = cellCount;
        this.span = span;
        this.visible = visible;
    }

    public final boolean isDepthSmall() {
        // depth is a signed byte, so negative values and 16 through 22 pass neither test, and no
        // value passes both.
        return depth >= 0 && depth <= 15;
    }

    public final boolean isDepthLarge() {
        return depth >= 23 && depth <= 25;
    }

}
