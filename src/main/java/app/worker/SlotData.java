/*
 * Mutable record of slot data with public fields and no behaviour; only label has an initializer
 * (0), so every other field starts at zero or null.
 */
package app.worker;

import javax.microedition.lcdui.Image;

public final class SlotData {
	public byte depth;
	public byte cellCount;
	public Image[] createdAt;
	public String grid;
	public byte label = 0;
	public short offset;
	public byte status;
	public byte[] payload;
	public byte[][] rows;
	public int description;
	public Item[] items;
	public Slot[] slots;
}
