/*
 * Plain holder of public mutable fields grouping a resource's numbers, name, images, items, blocks
 * and raw byte data, with no behavior.
 */
package app.settings;

import javax.microedition.lcdui.Image;

public final class GameResources {
    public byte kind;
    public byte level;
    public byte variant;
    /**
     * Only this field has an explicit initializer, though the others also start at Java defaults:
     * zero or null.
     */
    public byte status = 0;
    public short count;
    public int value;
    public String name;
    public Image[] images;
    public ResourceItem[] items;
    public ResourceBlock[] blocks;
    public byte[] data;
    public byte[][] table;
}
