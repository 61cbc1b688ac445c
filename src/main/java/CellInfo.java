/**
 * Mutable holder with no methods: four int fields, one String and one two-dimensional String
 * array.
 */
public final class CellInfo {
	
	public int cellCount;
	public String label;
	public int counter;
	public int fieldA;
	public int depth;
	public String[][] description;
	
}
