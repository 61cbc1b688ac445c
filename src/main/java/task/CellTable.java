/*
 * Records a depth, a weight, a count scaled down by 1000, and a link to one entry of a shared
 * static cell array.
 */
package task;

public final class CellTable {

	static {
		Static.regClass(13);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		cells = null;
	}

	public CellTable(byte index, int depth, int scaled, short weight) {
		// Needs cells set and index within its bounds; after clears() the array is null.
		link = cells[index];
		this.depth = depth;
		// Integer division truncates, so a scaled value of 2999 gives 2.
		cellCount = scaled / 1000;
		this.weight = weight;
	}

	public static Cell[] cells;
	public int depth;
	public int cellCount;
	public short weight;
	public Cell link;

}
