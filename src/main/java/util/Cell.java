/*
 * Mutable integer record with public fields; the two-argument constructor stores its second
 * argument in cellCount.
 */
package util;

public final class Cell {

	public int depth, cellCount, counter, description, label = 0, state;

	public Cell(int depth, int description) { this.depth = depth; this.cellCount = description; }

	public Cell() { this.depth = 0; this.cellCount = 0; }

}
