/*
 * Tile is a mutable record whose nine public fields are set only by the constructor, with two
 * range checks on its signed depth byte.
 */
package g;

public final class Tile {
    public String offset;
    public byte description;
    public short counter;
    public byte cellCount;
    public short label;
    public String title;
    public short width;
    public byte depth;
    public boolean visible;

    /**
     * Arguments come in a different order from the field declarations, so callers must pass label,
     * depth and cellCount before title and offset.
     */
    public Tile(short label,
                byte depth,
                byte cellCount,
                String title,
                String offset,
                byte description,
                short counter,
                short width,
                boolean visible) {
        this.label = label;
        this.depth = depth;
        this.cellCount = cellCount;
        this.title = title;
        this.offset = offset;
        this.description = description;
        this.counter = counter;
        this.width = width;
        this.visible = visible;
    }

    /**
     * Because depth is a signed byte, values from -128 to -1 fail this check.
     */
    public final boolean isValidDepth() {
        // "Valid" depth range: between 0 and 15 inclusive
        if (depth >= 0 && depth <= 15) return true;
        return false;
    }

    /**
     * Its range does not overlap isValidDepth's 0 to 15, so at most one check is true for any
     * tile.
     */
    public final boolean isValidCount() {
        // True when depth is between 23 and 25 inclusive
        if (depth >= 23 && depth <= 25) return true;
        return false;
    }
}
