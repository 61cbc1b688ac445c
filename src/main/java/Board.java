/**
 * Pairs an int depth with an array of cells, both publicly writable.
 */
public final class Board
{
	public int depth;
	public Cell[] cells;
}
