/*
 * Plain mutable holder of a name, a Cell array and a count.
 */
package app.text;

public final class Grid {
	public String name;
	public Cell[] counter;
	public int cellCount;
}
