/*
 * Holds a public, mutable three-element int array of cell counts.
 */
package app.task;

public final class Cells
{
	
	public int cellCount[] = new int[3];
	
}
