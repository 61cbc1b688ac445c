package app.settings;

/**
 * Configuration entry describing one cell.
 *
 * <p>The counter and label arguments are decoded when the entry is
 * constructed.
 */
public final class CellConfig {

	/**
	 * Configuration nesting depth.
	 */
	public int depth;

	/**
	 * Decoded label strings.
	 */
	public String[] label;

	/**
	 * Decoded counter identifiers.
	 */
	public String[] counter;

	/**
	 * Descriptive values.
	 */
	public String[] description;

	/**
	 * Numeric attributes associated with the cell.
	 */
	public short[] values;

	/**
	 * Declared number of cells represented by this entry.
	 */
	public short cellCount;

	/**
	 * Constructs a configuration entry.
	 *
	 * @param depth       configuration nesting depth
	 * @param counter     encoded counter identifier
	 * @param label       encoded label identifier
	 * @param description descriptive values
	 * @param values      numeric attributes
	 * @param cellCount   declared cell count
	 */
	public CellConfig(
		byte depth,
		final String counter,
		final String label,
		final String[] description,
		final short[] values,
		final short cellCount
	) {
		// The byte argument widens to int, so depth starts between -128 and 127.
		this.depth = depth;
		// Counter and label are decoded through separate tables with the same second argument, so
		// both arrays are fixed once construction finishes.
		this.counter = EncodedStrings.counterTable.lookup(counter, 155);
		this.label = EncodedStrings.labelTable.lookup(label, 155);
		// Both arrays are kept by reference, so later changes the caller makes to them show
		// through here.
		this.description = description;
		this.values = values;
		this.cellCount = cellCount;
	}
}
