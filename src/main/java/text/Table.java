/*
 * A mutable holder of a Cell array and a count, with public fields and no checks.
 */
package text;

public final class Table {
	public int cellCount;
	public Cell[] cells;
}
