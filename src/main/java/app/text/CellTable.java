package app.text;

public final class CellTable {
	/**
	 * An array of cells rather than a number; every slot starts null.
	 */
	public Cell[] cellCount;
	
	// The array length is chosen by the type; other types leave it null.
	public CellTable(final int type) {
		if (type == 0) {cellCount = new Cell[8];}
		if (type == 1) {cellCount = new Cell[18];}
		if (type == 2) {cellCount = new Cell[10];}
		if (type == 3) {cellCount = new Cell[2];}
	}
}
