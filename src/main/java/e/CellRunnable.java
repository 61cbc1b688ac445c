/*
 * Runs one cell-processing pass, then requests garbage collection, optionally refreshes the
 * display, and marks the task finished.
 */
package e;

public final class CellRunnable implements Runnable {
    private final int cellCount;

    CellRunnable(int cellCount) {
        this.cellCount = cellCount;
    }

    public final void run() {
        try {
            CellProcessor.process(cellCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        if (Settings.getInstance().refreshAfterRun) {
            Display.getInstance().refresh();
        }
        TaskState.finish();
        TaskState.running = false;
    }
}
