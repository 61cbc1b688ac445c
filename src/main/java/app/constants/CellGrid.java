/*
 * Holds two public GridCell arrays and an int count, with no behavior.
 */
package app.constants;

public final class CellGrid {
	public CellGrid() {
		
	}
	
	public GridCell[] cells;

	public GridCell[] counter;

    public int cellCount;
}
