/*
 * Mutable holder of public fields, with no methods or logic.
 */
package app.trade3;

import javax.microedition.lcdui.Image;

public final class Assets {
    /**
     * The "= 0" applies only to fourthFlag; Java zero-initializes the other three anyway.
     */
    public byte firstFlag, secondFlag, thirdFlag, fourthFlag = 0;
    public String title;
    public short level;
    public int total;
    public byte[
    ][] table;
    public byte[] data;
    public Image[] images;
    public Frame[] frames;
    public Tile[] tiles;
}
