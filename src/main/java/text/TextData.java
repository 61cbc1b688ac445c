/*
 * Mutable record of public fields with no methods, so callers read and write its state directly.
 */
package text;

import javax.microedition.lcdui.Image;

public final class TextData {

    public String label;
    public byte cellWidth;
    public byte depth;
    public byte cellCount;
    public TextItem[] items;
    public byte[] data;
    public short counter;
    public byte[][] table;
    public int createdAt;
    /**
     * Zero here matches the byte default.
     */
    public byte offset = 0;
    public TextBlock[] description;
    public Image[] grid;

}
