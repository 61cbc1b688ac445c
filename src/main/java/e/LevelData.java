/*
 * Mutable holder of one level's data, with no methods; callers read and write the public fields
 * directly.
 */
package e;

import javax.microedition.lcdui.Image;

public final class LevelData {
    public Image[] images;
    public String label;
    public byte kind;
    public byte mode;
    public int counter;
    public byte offset;
    /**
     * Same as the default zero for byte fields.
     */
    public byte cellCount = 0;
    public short depth;
    public Entry[] entries;
    public Mob[] mobs;
    public byte[][] rows;
    public byte[] grid;
}
