package app.text;

public final class CellTable {
	/**
	 * Every slot starts null.
	 */
	public Cell[] cells;
	
	// The array length is chosen by the kind; other kinds leave it null.
	public CellTable(final int kind) {
		if (kind == 0) {cells = new Cell[8];}
		if (kind == 1) {cells = new Cell[18];}
		if (kind == 2) {cells = new Cell[10];}
		if (kind == 3) {cells = new Cell[2];}
	}
}
