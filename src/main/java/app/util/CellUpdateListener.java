package app.util;

/**
 * Callback for updates and resets of cells.
 */

public interface CellUpdateListener {
    void onCellUpdated(String cellID, String cellValue);

    /**
     * Takes no cell ID, so a reset names no single cell.
     */
    void onCellReset();
}
