/*
 * Plain mutable holder of seven public cell fields, all set by the constructor and writable by any
 * caller afterwards.
 */
package app.text;

public final class CellInfo
{
public int cellCount;
		public int value;
		public int depth;
		public String label;
		public String description;
		public int counter;
		public int weight;

	/**
	 * The byte parameter widens into the int field, so a constructed cellCount always lies between
	 * -128 and 127.
	 */
	public CellInfo(byte _cellCount, int _value, int _depth, String _label, String _description, int _counter, int _weight)
	{
		cellCount = _cellCount;
		value = _value;
		depth = _depth;
		label = _label;
		description = _description;
		counter = _counter;
		weight = _weight;
	}
}
