/*
 * Processes the given cell count, requests garbage collection, refreshes the display if the
 * configuration enables it, then marks the shared task state finished.
 */
package j;

public final class CleanupTask
        implements Runnable {
    private final int cellCount;

    CleanupTask(int cellCount) {
        this.cellCount = cellCount;
    }

    @Override
    public final void run() {
        // Exceptions are printed and swallowed, so the steps below, including clearing the running
        // flag, still run.
        try {
            CellWorker
                    .process(cellCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.gc();

        if (Config
                .getInstance().enabled)
        {
            Display
                    .getInstance()
                    .update();
        }
        TaskState
                .finish();
        TaskState
                .running = false;
    }
}
