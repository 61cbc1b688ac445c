package app.trade;

/**
 * Recentres on the active cell and applies the pending selection.
 */
public final class CellRelocator implements Runnable {
    private final int slotIndex;

    /**
     * Relocator
     *
     * @param slotIndex      slot to select
     */
    CellRelocator(final int slotIndex) { this.slotIndex = slotIndex; }

    /**
     * Run relocator cycle
     */
    @Override
    public final void run() {
        CellStore.refresh();
        final Cell active = CellStore.find(13);
        // No active cell skips the cursor advance and scan too.
        if (active == null) {
            return;
        }
        // Either axis beyond 22 recentres; a drift of exactly 22 does not.
        if (Math.abs(active.row - Cell.origin().row) > 22
                || Math.abs(active.column - Cell.origin().column) > 22) {
            // Move the origin to the active cell once it drifts too far away
            Cell.origin().moveTo(active.row, active.column);
        }
        CellCursor.get().advance();
        CellScanner.scanAround();
        // Moves only when the candidate differs and slotIndex indexes the refreshed cells array.
        if (CellSelection.candidate != slotIndex
                && slotIndex >= 0
                && slotIndex < CellStore.refresh().cells.length) {
            CellCursor.get().recordMove(slotIndex, -1);
            StepTracker.finishStep();
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
