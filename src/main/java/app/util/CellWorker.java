/*
 * Loads the given number of cells on a worker thread, refreshes the view when the registry is
 * ready, then empties the store.
 */
package app.util;

public final class CellWorker implements Runnable {
    private final int cellCount;

    CellWorker(int count) {
        this.cellCount = count;
    }

    @Override
    public final void run() {
        // A failed load is only printed, so the refresh check and store cleanup below still run.
        try {
            CellLoader.loadCells(this.cellCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.gc();

        if (CellRegistry.getInstance().ready) {
            CellView.getInstance().refresh();
        }

        CellStore.clear();

        CellStore.ready = false;
    }

}
