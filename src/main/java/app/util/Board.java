/*
 * Data holder with only public fields and no methods, so callers read and set each field directly;
 * references start null and numbers zero.
 */
package app.util;

import javax.microedition.lcdui.Image;

public final class Board
{
    public byte label;

    public int cellCount;
    public Item[] items;

    public byte depth;
    public byte counter;
    public String createdAt;

    public Cell[] cells;
    public byte[][] grid;
    public byte[] offset;

    public Image[] images;
    public byte mode = 0;
    public short description;
}
