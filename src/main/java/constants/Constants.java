package constants;

public final class Constants {

    public CellGroup cellCount;
    /**
     * Index into description.cells; must stay within the array's bounds.
     */
    public int depth;

    public Layout layout;

    public Description description;

    public boolean counter;


    // Count stored in the description's cell at the current depth
    public final int getCellCount() {
        return description.cells[depth].count;
    }
}
