/*
 * Plain mutable record with public fields for images, a byte grid, raw bytes, and item and entry
 * arrays, with no behavior.
 */
import javax.microedition.lcdui.Image;

public final class ResourceHolder {

    public byte label;
    public int counter;
    public Image[] images;
    public byte depth;
    public byte cellCount;
    public String description;
    /**
     * Only status is initialized explicitly; every other field starts at Java's default of zero or
     * null.
     */
    public byte status = 0;
    public byte[][] grid;
    public byte[] byteBlob;
    public short offset;
    public ResourceItem[] items;
    public ResourceEntry[] entries;
}
