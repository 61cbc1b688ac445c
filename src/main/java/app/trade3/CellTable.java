/*
 * Plain mutable record of a counter and two byte fields.
 */
package app.trade3;

public final class CellTable {
	public int counter;
	public byte fieldA;
	public byte fieldB;
}
