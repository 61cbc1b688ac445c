/*
 * Holds one entry's label and description pre-wrapped at width 155 into line arrays, together with
 * its kind, counter strings, short data and depth.
 */
package j;

public final class Entry {

    public int cellCount;
    public String[] counter;
    public short[] data;
    public short depth;
    public String[] label;
    public String[] description;

    public Entry(byte kind_, String label_, String description_, String[] counter_, short[] data_, short depth_) {
        this.label = Fonts.titleFont.wrap(label_, 155);
        this.description = Fonts.bodyFont.wrap(description_, 155);
        // The byte kind is widened to an int and stored as the cell count.
        this.cellCount = kind_;
        this.counter = counter_;
        this.data = data_;
        this.depth = depth_;
    }
}
