/*
 * Keeps a static CellMap of cells keyed by their cellId boxed as a Short. The static initializer
 * creates the map, clears() drops it, and initCells() builds a new empty one.
 */
package app.util;

public final class CellIndex {

	private static CellMap table;
	static {
		Static.regClass(39);
		CellIndex.initCells();
	}

	public static void initCells() {
		table = new CellMap();
	}

	public static void putCell(final Cell cell) {
		CellIndex.table.put(new Short(cell.cellId), cell);
	}

	public static Cell getCell(final short cellId) {
		return (Cell) CellIndex.table.get(new Short(cellId));
	}

	public static void clears() {
		CellIndex.table = null;
	}
}
