/*
 * Plain mutable record of labels, counts and items; holds no logic.
 */
package app.trade2;

public final class Meta {
	public byte depth;
	public String description;

	public String[] label;

	public int size;
	public int counter;
	public int cellCount;

	public Item[] items;
}
