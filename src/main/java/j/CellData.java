/*
 * Plain mutable holder for a cell count, its text and a counter.
 */
package j;

public final class CellData {
	public int cellCount;
	public String text;
	public String counter;	
};
