/*
 * Runnable that selects a cell at a clamped index, requests garbage collection, optionally
 * refreshes the display, then marks the shared task state finished and not busy.
 */
package task;

public final class MemoryCleaner implements Runnable {
    private final int index;

    MemoryCleaner(int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        try {
            // Clamp the index to the bounds of the cell list.
            int index = this.index;
            if (index < 0) {
                index = 0;
            }
            int arraySize = CellList.cells.size();
            // For example, index 7 with 5 cells becomes 4.
            if (index >= arraySize) {
                index = arraySize - 1;
            }
            CellList.selectCell(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even when selecting the cell throws, because that exception is caught above.
        System.gc();
        if (Config.getInstance().refreshAfterClean) {
            Display.getInstance().refresh();
        }
        TaskState.finish();
        TaskState.busy = false;
    }
}
