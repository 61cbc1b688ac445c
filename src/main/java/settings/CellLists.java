/*
 * Data holder with a count and two separate Cell arrays, counter and cells.
 */
package settings;

public final class CellLists {
	public int cellCount;
	public Cell[] counter;
	public Cell[] cells;
}
