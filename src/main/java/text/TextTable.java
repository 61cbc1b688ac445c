package text;

/**
 * Represents a table of text values.
 */
public final class TextTable {

    /**
     * Index into the description's entries.
     */
    public int depth;

    public CellCount cellCount;

    public CellMap cellMap;

    /**
     * Description of the table.
     */
    public TableDescription description;

    public boolean counter;

    /**
     * Gets the value of the description entry selected by {@link #depth}.
     *
     * @return value of the description entry at the current depth
     */
    public final int getDepth() {
        // Returns the entry's value, not depth itself; description must be non-null and depth
        // within 0..entries.length-1.
        return description.entries[depth].value;
    }

}
