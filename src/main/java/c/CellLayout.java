/*
 * Holds one record of mutable public fields, set by a single constructor, with two checks that
 * each test the range of depth.
 */
package c;

public final class CellLayout {
    /**
     * Passed as the last constructor argument, though declared first.
     */
    public boolean enabled;

    public short label;
    public byte depth;
    public byte cellCount;
    public String text;
    public String offset;
    public byte description;
    public short counter;
    public short value;

    /**
     * Copies each argument unchanged without checking any range, so any depth value is accepted
     * here.
     */
    public CellLayout(short label,
                      byte depth,
                      byte cellCount,
                      String text,
                      String offset,
                      byte description,
                      short counter,
                      short value,
                      boolean enabled) {
        this.label = label;
        this.depth = depth;
        this.cellCount = cellCount;
        this.text = text;
        this.offset = offset;
        this.description = description;
        this.counter = counter;
        this.value = value;
        this.enabled = enabled;
    }

    // true when depth lies within 0..15
    public final boolean isDepthValid() {
        return depth >= 0 && depth <= 15;
    }

    // true when depth lies within 23..25
    public final boolean isCounterValid() {
        return depth >= 23 && depth <= 25;
    }

}
