package g;

/**
 * Final with a protected constructor, so only code in package g can create instances.
 */
public final class GridPanel implements PlainGrid {

    public CellList cellList;

    // Sets up the cell list with its default values.
    protected GridPanel() {
        cellList = new CellList();
        cellList.chatKey = "chat";
        cellList.cellCount = 16;
        cellList.cellWidth = GridDefaults.BASE_SIZE - 32;
        cellList.cellHeight = GridMetrics.BASE_HEIGHT + 2;
        cellList.enabled = true;
        cellList.setPadding(40);
    }
}
