package f;

// Holds a grid of cells; the constructor sets up the cell store's channel, sizes and visibility.
public final class CellGrid implements CellGridListener {
	public CellStore cells;

	protected CellGrid() {
		cells = new CellStore();
		cells.channelName = "chat";
		cells.cellCount = 16;
		// Derived, so it follows any change to the shared span limit.
		cells.cellSpan = SpanSettings.spanLimit
				- 32;
		cells.rowCount = RowSettings.baseRows
				+ 2;
		cells.visible = true;
		cells.resetCells(40);
	}
}
