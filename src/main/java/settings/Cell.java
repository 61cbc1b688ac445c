/*
 * Mutable holder of seven public fields, set together by the constructor and afterwards read or
 * reassigned directly.
 */
package settings;

public final class Cell {
	public int depth;
	public int cellCount;
	public int counter;
	public String label;
	public String description;
	public int value;
	public int rank;


	/**
	 * depth arrives as a byte, so construction limits it to -128..127, while later direct
	 * assignment can store any int.
	 */
	public Cell(byte depth, int cellCount, int counter, String label, String description, int value, int rank) {
		this.depth = depth;
		this.cellCount = cellCount;
		this.counter = counter;
		this.label = label;
		this.description = description;
		this.value = value;
		this.rank = rank;
	}
}
