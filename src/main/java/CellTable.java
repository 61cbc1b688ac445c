public final class CellTable {
	public Cell[] cellCount;

	/**
	 * Any i other than 0 to 3 leaves cellCount null.
	 */
	public CellTable(int i) {
		if (i == 0) {
			cellCount = new Cell[8];
		}
		if (i == 1) {
			cellCount = new Cell[18];
		}
		if (i == 2) {
			cellCount = new Cell[10];
		}
		if (i == 3) {
			cellCount = new Cell[2];
		}
	}
}
