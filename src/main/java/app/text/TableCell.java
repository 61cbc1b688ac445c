/*
 * Holds one table cell's data, wrapping the label and description into lines through two
 * TextLayout instances and keeping the other inputs as given.
 */
package app.text;

public final class TableCell {
	public int cellCount;
	public String[] label;
	public String[] description;
	public String[] counter;
	public short[] values;
	public short depth;

	public TableCell(final byte cellCount, final String label, final String description, final String[] counter,
			final short[] values, final short tileSize) {

		this.cellCount = cellCount;

		this.label = TextLayout.primary.wrap(label, 155);
		this.description = TextLayout.secondary.wrap(description, 155);

		// These arrays are stored by reference, so later changes by the caller show through this
		// cell.
		this.counter = counter;
		this.values = values;

		depth = tileSize;
	}
}
